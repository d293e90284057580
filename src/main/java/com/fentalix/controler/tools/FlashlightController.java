/*
 * Switches the camera torch on and off, pairing Camera flash-mode parameters with a hardware
 * service reached by reflection. The static initializer looks up that service and its setter and
 * getter once. If any lookup step fails, those fields stay null and each reflective call throws
 * inside a catch. The Camera is a static shared by all instances, opened by turnOn and released by
 * turnOff.
 */
package com.fentalix.controler.tools;

import android.hardware.Camera;
import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * 闪光灯操作控制器
 */
public final class FlashlightController {
	
	/**
	 * Hardware 服务对象
	 */
	private static Object hardwareService = null;
	
	/**
	 * 闪光灯设置方法实例
	 */
	private static Method setFlashlightMethod = null;
	
	/**
	 * 闪光灯状态获取方法实例
	 */
	private static Method getFlashlightMethod = null;
	
	/**
	 * Non-null only between a turnOn and the next turnOff, and isFlashlightOn uses it as its first
	 * check.
	 */
	private static Camera camera;
	
	/**
	 * 设置闪光灯
	 * 
	 * @param flag 是否打开闪光灯
	 */
	private static void setFlashlight(boolean flag) {
		try {
			setFlashlightMethod.invoke(hardwareService, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取自定义的 Camera 实例
	 * @return Camera 实例
	 */
	private static Camera getCamera() {
		// Opens the default camera lazily and reuses it until turnOff releases it.
		if(camera == null){
			camera = Camera.open();
		}
		return camera;
	}
	
	/**
	 * 获取当前闪光灯状态
	 * 
	 * @return true-当前闪光灯处于开状态; <br>
	 *         false-当前闪光灯处于关状态
	 */
	public final boolean isFlashlightOn() {
		boolean isOn = false;
		// Without an open camera the result is false and the hardware service is not asked.
		// Otherwise the torch flash mode or a true from the service getter counts as on.
		if (camera != null) {
			boolean isOnByApiAction = false;
			boolean isOnByCameraParameters = false;
			try {
				Camera camera = getCamera();
				Camera.Parameters parameters = camera.getParameters();
				if (Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode())) {
					isOnByCameraParameters = true;
				}
				isOnByApiAction = (Boolean) getFlashlightMethod.invoke(hardwareService);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isOnByApiAction || isOnByCameraParameters) {
				isOn = true;
			}
		}
		return isOn;
	}
	
	/**
	 * 开启闪光灯
	 */
	public final void turnOn() {
		try {
			if(!isFlashlightOn()){
				camera = getCamera();
				// Preview is started before torch mode is set, and the service setter is called as
				// well.
				camera.startPreview();
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				setFlashlight(true);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 关闭闪光灯
	 */
	public final void turnOff() {
		try {
			if (isFlashlightOn()) {
				camera = getCamera();
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
				camera.stopPreview();
				// Releasing and nulling the camera lets the next turnOn open a fresh one.
				// Exceptions in turnOn and turnOff are dropped without a trace.
				camera.release();
				camera = null;
				setFlashlight(false);
			}
		} catch (Exception e) {
		}
	}

	static {
		try {
			Class<?> serviceManagerClass = Class.forName("android.os.ServiceManager");
				
			Method getServiceMethod = serviceManagerClass.getMethod(
					"getService", new Class[] { String.class });
			
			// Fetches the binder registered under "hardware" and wraps it with the stub's
			// asInterface to get a callable service object.
			Object hardwareServiceBinder = getServiceMethod.invoke(null, "hardware");
			
			Class<?> iHardwareServiceClass = Class.forName("android.os.IHardwareService$Stub");
			
			Method asInterfaceMethod = iHardwareServiceClass.getMethod("asInterface", IBinder.class);
			
			hardwareService = asInterfaceMethod.invoke(null, (IBinder) hardwareServiceBinder);
			
			setFlashlightMethod = hardwareService.getClass().getMethod("setFlashlightEnabled",
					new Class[] { Boolean.TYPE });
			
			getFlashlightMethod = hardwareService.getClass().getMethod("getFlashlightEnabled");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
