/*
 * Has no fields and only an empty constructor, so an instance carries no data beyond its type.
 */
package com.lanlerex.cathouse.event;

/**
 * 刷新界面的时候，数据刷新
 */
public class RefreshDataEvent {
    public RefreshDataEvent() {
    }
}
