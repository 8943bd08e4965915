package com.zalrelia.justinmind.addons.wheel;

/**
 * 滚轮点击监听器
 */
public interface OnWheelClickedListener {
    /**
     * 点击时执行调用
     * @param wheel 滚轮对象
     * @param itemIndex 项目索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
