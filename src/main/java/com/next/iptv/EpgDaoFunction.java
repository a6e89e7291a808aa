package com.next.iptv;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Runs a channel or programme insert for the given list. The SQLiteConnection argument arrives when the
 * function is invoked.
 */
public final class EpgDaoFunction implements Function1 {
	public final int kind; // 0 = channels, otherwise programmes
	public final EpgDao_Impl dao;
	public final List items;

	public EpgDaoFunction(EpgDao_Impl dao, List items, int kind) {
		this.kind = kind;
		this.dao = dao;
		this.items = items;
	}

	@Override
	public final Object invoke(Object v) {
		switch (kind) {
			case 0:
				return EpgDao_Impl.runInsertChannels(dao, items, (SQLiteConnection) v);
		}
		return EpgDao_Impl.runInsertProgrammes(dao, items, ((SQLiteConnection) v));
	}
}
