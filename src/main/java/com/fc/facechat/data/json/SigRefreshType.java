/*
 * Supplies SigRefresh as the Gson target type for parseSigRefresh.
 */
package com.fc.facechat.data.json;

import com.fc.facechat.data.model_new.SigRefresh;

final class SigRefreshType extends com.google.gson.reflect.TypeToken<SigRefresh> { }
