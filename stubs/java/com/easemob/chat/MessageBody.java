/*
 * Stand-in for the easemob chat SDK (com.easemob.chat.MessageBody).
 */
package com.easemob.chat;

public abstract class MessageBody {
}
