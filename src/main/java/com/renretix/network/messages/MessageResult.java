package com.renretix.network.messages;

import com.renretix.api.ServiceResult;

/** Class for wrapping the Message result retrieved from the service. */
public class MessageResult extends ServiceResult {
}
