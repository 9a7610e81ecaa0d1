/*
 * Defines the local SQLite schema as name constants, column arrays and create statements for four
 * tables (ordem_servico, cartao_credito, centro_custo, chat), and builds it through
 * SQLiteOpenHelper on the file "os.db". Android calls onCreate when the file has no schema yet and
 * onUpgrade when the stored version is below DATABASE_VERSION. The upgrade drops every table and
 * rebuilds it, so local rows do not survive a version change. The column arrays list each table's
 * names in create order, ready to pass as query projections.
 */
package br.com.solbefen.ligeiro.sigcoop.classe;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDAO extends SQLiteOpenHelper {

	// Tabelas e colunas do banco de dados
	public static final String TBL_OS = "ordem_servico";
	public static final String OS_ID = "id";
	/**
	 * The column is stored under the string "logradrouro", so queries must use this constant
	 * rather than a typed literal.
	 */
	public static final String OS_LOGRADOURO = "logradrouro";
	public static final String OS_BAIRRO = "bairro";
	public static final String OS_MUNICIPIO = "municipio";
	public static final String OS_UF = "uf";
	public static final String OS_LATITUDE = "num_latitude";
	public static final String OS_LONGITUDE = "num_longitude";
	
	public static final String TBL_CARTAO = "cartao_credito";
	public static final String CC_NUM_CARTAO = "num_cartao";
	public static final String CC_VALIDADE = "mes_validade";
	public static final String CC_SEGURANCA = "cod_seguranca";
	public static final String CC_COD_BANDEIRA = "cod_bandeira";
	public static final String CC_NOM_BANDEIRA = "nom_bandeira";
	
	public static final String TBL_CENTRO_CUSTO = "centro_custo";
	public static final String CU_COD_CENTRO_CUSTO = "cod_centro_custo";
	public static final String CU_TXT_DESCRICAO = "txt_descricao";
	
	public static final String TBL_CHAT = "chat";
	public static final String CH_COD_CHAT = "cod_chat";
	public static final String CH_COD_OS = "cod_os";
	
	// Vetores das colunas de cada tabela
	public static final String[] OS_COLUMNS = new String[]{ 	OS_ID, 
																OS_LOGRADOURO, 
																OS_BAIRRO, 
																OS_MUNICIPIO, 
																OS_UF, 
																OS_LATITUDE, 
																OS_LONGITUDE
															};
	/**
	 * Each array follows the column order of its create statement below; CC_COLUMNS begins with
	 * the primary key num_cartao.
	 */
	public static final String[] CC_COLUMNS = new String[]{	CC_NUM_CARTAO,
															CC_VALIDADE,
															CC_SEGURANCA, 
															CC_COD_BANDEIRA, 
															CC_NOM_BANDEIRA
															};
	
	public static final String[] CU_COLUMNS = new String[]{	CU_COD_CENTRO_CUSTO,CU_TXT_DESCRICAO	};
	
	public static final String[] CH_COLUMNS = new String[]{	CH_COD_CHAT
															,CH_COD_OS
															};
	
	private static final String DATABASE_NAME = "os.db";
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on the next open, which discards
	 * all stored rows.
	 */
	private static final int DATABASE_VERSION = 5;
	
	
	// Database creation statements
	private static final String CREATE_OS = "create table "
			+ TBL_OS + "( "
			+ OS_ID +" integer primary key autoincrement, "
			+ OS_LOGRADOURO + " text not null, "
			+ OS_BAIRRO + " text null, "
			+ OS_MUNICIPIO + " text  null, "
			+ OS_UF + " text null, "
			+ OS_LATITUDE + " double not null, "
			+ OS_LONGITUDE + " double not null" 
			+ ");";
	
	/**
	 * num_cartao is a text primary key, so inserting a card number already present fails with a
	 * constraint error unless a conflict strategy is given.
	 */
	private static final String CREATE_CARTAO = "create table "
			+ TBL_CARTAO + "( "
			+ CC_NUM_CARTAO +" text primary key, "
			+ CC_VALIDADE + " text not null, "
			+ CC_SEGURANCA + " text not null, "
			+ CC_COD_BANDEIRA + " text not null, "
			+ CC_NOM_BANDEIRA + " text not null"
			+ ");";
	
	private static final String CREATE_CENTRO_CUSTO = "create table "
			+ TBL_CENTRO_CUSTO + "( "
			+ CU_COD_CENTRO_CUSTO +" integer primary key, "
			+ CU_TXT_DESCRICAO + " text not null"
			+ ");";
	
	/**
	 * cod_os is plain text with no foreign key; nothing in the schema ties chat rows to
	 * ordem_servico.
	 */
	private static final String CREATE_CHAT = "create table "
			+ TBL_CHAT + "( "
			+ CH_COD_CHAT +" text primary key, "
			+ CH_COD_OS + " text not null"
			+ ");";

	public BaseDAO(Context context) {
		// A null CursorFactory gives default cursors; the file is opened or created on the first
		// getWritableDatabase or getReadableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// SQLiteDatabase é responsável pelo acesso e manutenção do Banco
		try{
			// Statements run in this order; an SQLException from one skips the remaining ones and
			// is caught here without being rethrown.
			database.execSQL(CREATE_OS);
			database.execSQL(CREATE_CARTAO);
			database.execSQL(CREATE_CENTRO_CUSTO);
			database.execSQL(CREATE_CHAT);
		}catch(SQLException e){
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Apaga todas as tabelas e recria o banco de dados
		
		db.execSQL("DROP TABLE IF EXISTS " + TBL_OS);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_CARTAO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_CENTRO_CUSTO);
		db.execSQL("DROP TABLE IF EXISTS " + TBL_CHAT);
		
		
		// Rebuilding through onCreate keeps the schema in one place; oldVersion and newVersion are
		// not consulted.
		onCreate(db);
	}

}
