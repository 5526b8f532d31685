/*
 * Gson type token that captures List<? extends ConnectionProfile> for generic (de)serialization.
 */
package app.adapter;

import java.util.List;

public final class SpeedResultListType extends com.google.gson.reflect.TypeToken<List<? extends ConnectionProfile>> {
}
