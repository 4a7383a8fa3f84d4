package com.fc.facechat.data.model_new;

import com.fc.facechat.core.base.a.BaseEntity;

/**
 * Reply of a signature refresh (ApiJsonParser.parseSigRefresh, unused).
 */
public class SigRefresh extends BaseEntity {
}
