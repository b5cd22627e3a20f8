// Stands in for the Aliyun player SDK (com.aliyun.player.bean): kinds of player info events.
package com.aliyun.player.bean;

public enum InfoCode {
    LoopingStart, CacheSuccess, CacheError
}
