// Replacement: Tencent upload constants (file kinds).
package com.tencent.upload;

public class Const {
    public enum FileType {
        Photo
    }
}
