package com.jaltavo.loadh5.http.fileload;

/**
 * Description：下载回调
 */

public class FileDownloadCallback {

  /** 下载开始 */
  public void onStart() {
  }

  /**
   * 下载进度回调
   *
   * @param progress 进度
   * @param bytesPerSecond 速度：每秒下载的字节数
   */
  public void onProgress(int progress, long bytesPerSecond) {
  }

  /** 下载完成 */
  public void onDone() {
  }

  /** 下载失败 */
  public void onFailure(){

  }
}
