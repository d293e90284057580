package com.fentalix.controler.tools.io;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamFilter {
	
	public BufferedInputStream wrapInput(InputStream in) {
		return in instanceof BufferedInputStream 
				? (BufferedInputStream) in : new BufferedInputStream(in);
	}
	
	public OutputStream wrapOutput(OutputStream out) {
		return out;
	}
	
	public String mapWriteName(String path) {
		return path;
	}
	
	public String mapReadName(String path) {
		return path;
	}
}
