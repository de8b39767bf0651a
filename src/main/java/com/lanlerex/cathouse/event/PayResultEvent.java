/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.lanlerex.cathouse.event;

public class PayResultEvent {
}
