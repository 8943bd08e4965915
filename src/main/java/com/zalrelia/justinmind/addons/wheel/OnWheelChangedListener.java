package com.zalrelia.justinmind.addons.wheel;

/**
 * 滚轮改变监听器
 */
public interface OnWheelChangedListener {
    /**
     * 改变时执行调用
     * @param wheel 滚轮对象
     * @param oldValue 旧值
     * @param newValue 新值
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
