package com.zalrelia.justinmind.addons.wheel;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始执行调用
     * @param wheel 滚轮对象
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚动结束执行调用
     * @param wheel 滚轮对象
     */
    void onScrollingFinished(WheelView wheel);
}
