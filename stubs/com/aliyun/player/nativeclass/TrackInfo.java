// Stands in for the Aliyun player SDK (com.aliyun.player.nativeclass): a stream track (the app reads nothing from it).
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
