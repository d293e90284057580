package com.fentalix.controler.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 内存工具：读取 /proc/meminfo 中的可用内存。
 */
public class MemoryTool {

	public MemoryTool() {
	}

	/**
	 * @return 可用内存（KB），读取失败时为 0
	 */
	public static long getAvailableMemory() {
		long free = 0;
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			String line;
			// The whole file is read, so a later MemAvailable line replaces an earlier MemFree
			// value.
			while ((line = reader.readLine()) != null) {
				// MemAvailable 优先；老内核只有 MemFree
				if (line.startsWith("MemAvailable:") || (free == 0 && line.startsWith("MemFree:"))) {
					// Every non-digit is stripped, so "MemAvailable:  123456 kB" gives 123456.
					free = Long.parseLong(line.replaceAll("[^0-9]", ""));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return free;
	}
}
