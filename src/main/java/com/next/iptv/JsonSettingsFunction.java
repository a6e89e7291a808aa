package com.next.iptv;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

/**
 * One Function1 type shared by several lambdas. Kind must match the argument type: 0, 4 and 6 to
 * 10 take a JsonBuilder, 1 to 3 take a SQLiteConnection, and 5 or above 10 take a Byte.
 */
public final class JsonSettingsFunction implements Function1 {
	public final int kind; // selects which function body runs

	public JsonSettingsFunction(int kind)
	{
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object v) {
		switch (kind) {
			case 0:
				return MainActivity$workerReceiver$1$onReceive$1.configureJson(((JsonBuilder) v));

			case 1:
				return EpgDao_Impl.selectAllChannels(((SQLiteConnection) v));

			case 2:
				return EpgDao_Impl.deleteAllChannels(((SQLiteConnection) v));

			case 3:
				return EpgDao_Impl.deleteAllProgrammes((SQLiteConnection) v);

			case 4:
				return MainActivity.configureJsonBuilder(((JsonBuilder) v));

			case 5:
				return MainActivity.formatByte(((Byte) v));

			case 6:
				return MainActivity.applyJsonOptions(((JsonBuilder) v));

			case 7:
				return MainActivity.initJsonBuilder(((JsonBuilder) v));

			case 8:
				return MainActivity.setJsonDefaults(((JsonBuilder) v));

			case 9:
				return MainActivity.prepareJsonBuilder(((JsonBuilder) v));

			case 10:
				return MainActivity.buildJsonConfig(((JsonBuilder) v));
		}
		// Any kind not listed above lands here, so v must then be a Byte.
		return UpdateManager.formatHexByte(((Byte) v));
	}
}
