/*
 * Has no fields and only an empty constructor, so an instance carries no data beyond its type.
 */
package com.lanlerex.cathouse.event;

public class LoginOutEvent {
    public LoginOutEvent() {
    }
}
