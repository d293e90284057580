/*
 * Drives a layered animation scene described by a modules.xml file. loadModules parses that file
 * into an ordered list of AnimElement modules, reads the scene's standard size and sets whether
 * the accelerometer is used. draw updates and renders the modules in list order. Touch, command,
 * trigger and sensor input go to every module, except that a tap goes to the topmost module it
 * hits. Subclasses supply file and bitmap loading through ResourceLoader and size mapping through
 * DisplayScaler. loadModules must run first, because the other methods act only on the loaded list
 * and the parsed sensor flag.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Xml;
import android.view.MotionEvent;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.AnimElement;
import com.fentalix.view.tools.anim.modules.AnimTarget;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * @description 动画View
 */
public abstract class SensorAnimView extends DisplayScaler implements
        SensorEventListener, ResourceLoader {
    /** 上下文 */
    private Context context;
    /** 管理 */
    private SensorManager sensorManager;
    /** 传感器 */
    private Sensor sensor;
    /** 传感器存在 */
    private boolean accelerometerEnabled;
    /** Animation队列 */
    private ArrayList modules = new ArrayList();
    /** 加载路径 */
    private String path = "";
    /** 最近的value */
    private ArrayList recentValues = new ArrayList();
    /** 当前活动Module */
    private AnimElement activeModule;
    /** Tick循环 */
    private Runnable frameTicker = new FrameTicker(this);


    /**
     * @param context 上下文
     */
    public SensorAnimView(Context context) {
        // DisplayScaler fetches the default display here. The standard size stays zero until
        // loadModules reads a sub tag.
        super(context);
        this.context = context;

    }


    /**
     * 释放所有的动画Module
     */
    public final void releaseModules() {
        // Resets each module before emptying the list, so a later loadModules starts from an empty
        // list.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).reset();
        }

        modules.clear();
    }


    /**
     * 转换回来
     * 
     * @see DisplayScaler#setOffset(float)
     */
    @Override
    public final void setOffset(float xOffset) {
        // The new offset must be computed first, because each module then updates its bounds from
        // it.
        super.setOffset(xOffset);

        // 调整boundRect的值
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).updateBounds(true);
        }
    }


    /**
     * 扩展后的值
     * 
     * @param x
     * @param y
     */
    public final void dispatchMove(int x, int y) {
        // Coordinates are passed unchanged to every module's gesture animations.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).updateGestureAnims(x, y);
        }
    }


    /**
     * 画动画
     * 
     * @param canvas
     */
    public final void draw(Canvas canvas) {
        // Each module is advanced and drawn in turn in list order, so modules later in modules.xml
        // paint over earlier ones.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).updateTimeAnims();
            ((AnimElement)modules.get(i)).render(canvas);
        }
    }


    /**
     * 设置Listener
     * 
     * @param animTarget
     */
    public final void setContent(AnimTarget animTarget) {
        // Only modules already in the list receive the listener, so this must be called after
        // loadModules.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).setListener(animTarget);
        }
    }


    /**
     * @param command 命令
     * @param x 坐标
     * @param y 坐标
     */
    public final void dispatchCommand(String command, int x, int y) {
        // Every module gets the command and point, and each decides whether it has a matching
        // gesture animation.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).playGestureAnim(command, x, y);
        }
    }


    /**
     * @param event 事件
     * @return boolean
     */
    public final boolean onTouchEvent(MotionEvent event) {
        // Hit testing runs from the end of the list, which holds the topmost drawn module. It
        // skips modules whose id is the string "null". A press that hits nothing returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // intValue truncates toward zero, so 12.7 becomes 12.
            int x = Float.valueOf(event.getX()).intValue();
            int y = Float.valueOf(event.getY()).intValue();

            for (int i = modules.size() - 1; i >= 0; i--) {
                AnimElement module = (AnimElement)modules.get(i);
                if (module.contains(x, y)
                        && !"null".equals(module.getId())) {
                    // 活动修改
                    activeModule = module;
                    activeModule.onPress(x, y);
                    return true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int x = Float.valueOf(event.getX()).intValue();
            int y = Float.valueOf(event.getY()).intValue();

            if (activeModule != null) {
                activeModule.onTouchEnd(x, y);
                // A release still inside the pressed module counts as a completed tap and calls
                // notifyStart. Releasing outside it only ends the touch.
                if (activeModule.contains(x, y)) {
                    activeModule.notifyStart();
                }
                activeModule = null;
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && activeModule != null) {
            int x = Float.valueOf(event.getX()).intValue();
            int y = Float.valueOf(event.getY()).intValue();
            activeModule.onMove(x, y);
            return true;
        }
        // Other actions, such as ACTION_CANCEL, and events with no active module are not consumed,
        // and activeModule is left as it was.
        return false;
    }


    /**
     * 消除
     */
    public final void destroy() {
        // Empties the module list and drops the sensor references. unregisterSensor still works
        // afterwards because it fetches the manager again when it is null.
        releaseModules();
        sensor = null;
        sensorManager = null;
    }


    /**
     * 加载所有的module
     * 
     * @param path 路径
     */
    public void loadModules(String path) {
        // The path is set before openStream, so getPath returns the new value during that call.
        // Modules are appended to the list, so releaseModules must be called first to reload.
        this.path = path;
        InputStream in = openStream("modules.xml", "");

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");

            int event = parser.getEventType();
            // Only START_TAG events are handled. A sub tag sets the standard size and the sensor
            // flag. Any other start tag, the root included, goes to ModuleFactory, which may
            // return null to skip it.
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:

                        if ("sub".equals(parser.getName())) {
                            int stdWidth = ImageHolder.getIntAttribute(parser,
                                    "standard_width", true, 0);
                            int stdHeight = ImageHolder.getIntAttribute(parser,
                                    "standard_height", true, 0);

                            setStandardSize(stdHeight, stdWidth);

                            // Only a value of 1 enables the accelerometer.
                            accelerometerEnabled = 1 == ImageHolder
                                    .getIntAttribute(parser, "acc_support",
                                            false, 0);
                            break;
                        }

                        AnimElement module = ModuleFactory.create(
                                this, this, parser);
                        if (module != null) {
                            modules.add(module);
                        }

                        break;
                }

                event = parser.next();
            }
        } catch (Exception e) {
            // Any parse or factory failure is printed and swallowed, and the modules added before
            // it stay in the list.
            e.printStackTrace();
        } finally {
            // Closes the stream whether parsing succeeded or failed, and ignores a failure to
            // close.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }


    /**
     * @param name
     */
    public final void dispatchStatus(String name, int x,
            int y) {
        // Plays the named accelerometer animation on every module in list order.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).playAccAnim(name, 0, 0);
        }
    }


    /**
     * 注册传感器
     */
    public final void registerSensor() {
        // Does nothing unless loadModules found acc_support equal to 1. The manager and
        // accelerometer are looked up once and then reused.
        if (accelerometerEnabled) {
            if (sensorManager == null) {
                sensorManager = (SensorManager)context.getApplicationContext()
                        .getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }

            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    @Override
    public void onSensorChanged(SensorEvent event) {
        // DATA_X and DATA_Y are indices 0 and 1 of values, the x and y axis accelerations.
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];

        // 总是尝试派遣海平事件
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).onSensor(x, y);
        }

        // check for the shake event
        boolean shake = false;
        // recentValues keeps at most the three latest x readings, because adding a fourth is
        // followed by removing the oldest.
        recentValues.add(x);

        // A shake is a rise in x of at least 5 between the last two readings when the rise before
        // it was under 5, so a steady climb fires only once. For example, readings 0, 1, 7 give
        // steps of 1 and 6 and fire. A next reading of 13 gives steps of 6 and 6 and does not. A
        // fall in x never fires.
        if (recentValues.size() == 4) {
            recentValues.remove(0);
            shake = (((Float)recentValues.get(2))
                    - ((Float)recentValues.get(1)) >= 5)
                    && (((Float)recentValues.get(1))
                            - ((Float)recentValues.get(0)) < 5);
        } else if (recentValues.size() == 3) {
            shake = (((Float)recentValues.get(2))
                    - ((Float)recentValues.get(1)) >= 5)
                    && (((Float)recentValues.get(1))
                            - ((Float)recentValues.get(0)) < 5);
        } else {
            // With two readings only the single step is tested. With one reading no shake is
            // possible.
            shake = (recentValues.size() == 2)
                    && (((Float)recentValues.get(1))
                            - ((Float)recentValues.get(0)) >= 5);
        }

        if (shake) {
            dispatchEvent("shake_x");
        }
    }


    /**
     * @param eventId 当前事件id
     */
    public final void dispatchEvent(String eventId) {
        // Plays the named time animation on every module. onSensorChanged calls this with shake_x.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).playTimeAnim(eventId);
        }
    }


    /**
     * 反注册传感器
     */
    public final void unregisterSensor() {
        // Uses the same lazy lookup as registerSensor, so it works even after destroy. Nothing
        // happens when acc_support was not 1.
        if (accelerometerEnabled) {
            if (sensorManager == null) {
                sensorManager = (SensorManager)context.getApplicationContext()
                        .getSystemService(Context.SENSOR_SERVICE);
                sensor = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            }

            sensorManager.unregisterListener(this);
        }
    }


    /**
     * 派发事件
     * 
     * @param id 事件id
     */
    public final void dispatchTrigger(String id) {
        // Resets the gesture animation with this id on every module.
        for (int i = 0; i < modules.size(); i++) {
            ((AnimElement)modules.get(i)).resetGestureAnim(id);
        }

    }


    /**
     * @return the path
     */
    public final String getPath() {
        // Empty until loadModules stores its argument.
        return path;
    }

}
