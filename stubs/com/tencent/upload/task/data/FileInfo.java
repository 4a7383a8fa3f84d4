// Replacement: Tencent upload result; url is where the server serves the file.
package com.tencent.upload.task.data;

public class FileInfo {
    public String url;
}
