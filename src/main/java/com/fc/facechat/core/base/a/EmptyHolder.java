package com.fc.facechat.core.base.a;

import java.io.Serializable;

/**
 * Field-less base of nested reply parts, so they carry no "status" of their own.
 */
public class EmptyHolder implements Serializable {
}
