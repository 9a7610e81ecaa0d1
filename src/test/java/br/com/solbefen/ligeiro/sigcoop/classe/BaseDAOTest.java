/*
 * Checks BaseDAO's local SQLite schema under Robolectric. Each of the four tables (order, card,
 * cost centre and chat) must take one row. After the stored version is set to 4 and the database
 * reopened, every table must be empty and still accept rows. The test passes only if reopening at
 * that stored version makes BaseDAO start its tables over.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseDAOTest {

	@Test
	public void createsTheFourTablesAndANewerVersionRecreatesThemEmpty() {
		// getWritableDatabase creates the tables on the first open of the database file.
		SQLiteDatabase db = new BaseDAO(RuntimeEnvironment.getApplication()).getWritableDatabase();
		insertOneRowEach(db);
		assertRows(db, 1);

		// Writes 4 as the file's user_version. The close and the new BaseDAO below make
		// SQLiteOpenHelper compare that number with its own version when the database is next
		// opened.
		db.setVersion(4);
		db.close();
		db = new BaseDAO(RuntimeEnvironment.getApplication()).getWritableDatabase();
		assertRows(db, 0);
		insertOneRowEach(db);
		assertRows(db, 1);
	}

	/**
	 * Fills only some columns of each table. With insertOrThrow, a rejected row, such as one
	 * missing a NOT NULL column, fails the test at once instead of quietly returning -1.
	 */
	private static void insertOneRowEach(SQLiteDatabase db) {
		ContentValues os = new ContentValues();
		os.put(BaseDAO.OS_LOGRADOURO, "Rua Augusta, 100");
		os.put(BaseDAO.OS_BAIRRO, "Consolação");
		os.put(BaseDAO.OS_MUNICIPIO, "São Paulo");
		os.put(BaseDAO.OS_UF, "SP");
		os.put(BaseDAO.OS_LATITUDE, -23.55);
		os.put(BaseDAO.OS_LONGITUDE, -46.66);
		db.insertOrThrow(BaseDAO.TBL_OS, null, os);

		ContentValues cartao = new ContentValues();
		cartao.put(BaseDAO.CC_NUM_CARTAO, "4111111111111111");
		cartao.put(BaseDAO.CC_VALIDADE, "12/2030");
		cartao.put(BaseDAO.CC_SEGURANCA, "123");
		cartao.put(BaseDAO.CC_COD_BANDEIRA, "1");
		cartao.put(BaseDAO.CC_NOM_BANDEIRA, "Visa");
		db.insertOrThrow(BaseDAO.TBL_CARTAO, null, cartao);

		ContentValues centroCusto = new ContentValues();
		centroCusto.put(BaseDAO.CU_COD_CENTRO_CUSTO, 1);
		centroCusto.put(BaseDAO.CU_TXT_DESCRICAO, "Diretoria");
		db.insertOrThrow(BaseDAO.TBL_CENTRO_CUSTO, null, centroCusto);

		ContentValues chat = new ContentValues();
		chat.put(BaseDAO.CH_COD_CHAT, "1");
		chat.put(BaseDAO.CH_COD_OS, "12/2026");
		db.insertOrThrow(BaseDAO.TBL_CHAT, null, chat);
	}

	private static void assertRows(SQLiteDatabase db, int rows) {
		assertRows(db, BaseDAO.TBL_OS, BaseDAO.OS_COLUMNS, rows);
		assertRows(db, BaseDAO.TBL_CARTAO, BaseDAO.CC_COLUMNS, rows);
		assertRows(db, BaseDAO.TBL_CENTRO_CUSTO, BaseDAO.CU_COLUMNS, rows);
		assertRows(db, BaseDAO.TBL_CHAT, BaseDAO.CH_COLUMNS, rows);
	}

	/**
	 * Queries with each table's declared column array, so a column missing from a table also fails
	 * here. The table name is the assertion message, so a failure names the table.
	 */
	private static void assertRows(SQLiteDatabase db, String table, String[] columns, int rows) {
		try (Cursor cursor = db.query(table, columns, null, null, null, null, null)) {
			assertEquals(table, rows, cursor.getCount());
		}
	}
}
