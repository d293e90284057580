/*
 * Rebuilds a Wallpaper from a Parcel by reading its fields in one fixed order: seventeen strings
 * including the status name, then seven ints, a float, and finally the assets flag as a string.
 * The writer must emit exactly this sequence, since Parcel reads are positional and one mismatch
 * shifts every later field.
 */
package com.fentalix.livewallpaper.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加载
 */
final class WallpaperCreator implements Parcelable.Creator {
	public final Object createFromParcel(Parcel source) {

		Wallpaper wallpaper = new Wallpaper();// 壁纸创建

		wallpaper.setName(source.readString());// 名字
		wallpaper.setAuthor(source.readString());// 作者
		wallpaper.setId(source.readString());// ID
		wallpaper.setDescribtion(source.readString());// 描述
		wallpaper.setSize(source.readString());// 大小
		// Status.valueOf throws if the string is null or is not an exact constant name.
		wallpaper.setStatus(Wallpaper.Status.valueOf(source.readString()));// 状态
		wallpaper.setUpdate(source.readString());// 更新
		wallpaper.setVersion(source.readString());// 版本
		wallpaper.setZipName(source.readString());// 压缩名
		wallpaper.setKey(source.readString());// 密钥
		wallpaper.setGroupId(source.readString());// 组ID
		wallpaper.setSrcUrl(source.readString());// 源地址
		wallpaper.setSmallPreviewUrl(source.readString());// 预览小图
		wallpaper.setBigPreviewUrl(source.readString());
		wallpaper.setSrcPath(source.readString());
		wallpaper.setSmallPreviewPath(source.readString());// 预览小图
		wallpaper.setBigPreviewPath(source.readString());
		wallpaper.setPayPoint(source.readInt());// 支付
		wallpaper.setBgChangeStyle(source.readInt());// 背景改变
		wallpaper.setWidth(source.readInt());// 宽度
		wallpaper.setHeight(source.readInt());// 高度
		wallpaper.setDownloadTime(source.readInt());// 下载时间
		wallpaper.setALike(source.readInt());// 喜欢
		wallpaper.setSetTime(source.readInt());// 设定时间
		wallpaper.setLevel(source.readFloat());// 级别
		// Only the exact string "false" clears the flag; null or any other value sets it.
		wallpaper.setAssets("false".equals(source.readString()) ? false : true);// assets
		return wallpaper;

	}

	public final Object[] newArray(int size) {
		return new Wallpaper[size];
	}
}
