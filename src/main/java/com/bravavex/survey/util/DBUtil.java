/*
 * Provides read-only lookups of provinces, cities and counties from a SQLite file bundled in the
 * app's assets. Every query method first calls copyDbToProgress, so the asset is copied into the
 * databases directory on first use. It then opens that file by the same name, runs one
 * parameterized query, maps columns by position into bean objects, and closes the cursor and
 * database before returning. Nothing is cached between calls, so each lookup opens a fresh
 * connection.
 */
package com.bravavex.survey.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bravavex.survey.bean.City;
import com.bravavex.survey.bean.Country;
import com.bravavex.survey.bean.Province;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DBUtil {
	// 数据库名字
	private static String DB_NAME = "addressnew";

	/**
	 * 把assets中的数据库拷贝到程序的databases目录（已存在则不拷贝）
	 */
	public static void copyDbToProgress(Context context) {
		// 首先判断目标（数据库保存地址）是否存在，false表示不存在
		File file = context.getDatabasePath(DB_NAME).getParentFile();
		if (!file.exists()) {
			// mkdirs 创建多层目录
			file.mkdirs();
		}
		// 目标文件
		File dbFile = context.getDatabasePath(DB_NAME);
		// An existing file is kept as it is, so the copy happens once per install and later
		// changes to the asset do not replace it.
		if (dbFile.exists()) {
			return;
		} else {
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// 创建
				dbFile.createNewFile();
				// 数据库拷贝需要获取assests数据库的输入流
				is = context.getAssets().open("addressnew.db");
				// 输出流指向目标文件
				fos = new FileOutputStream(dbFile);
				// 开始读写
				// 暂存数据的容器
				byte[] buffer = new byte[8192];
				// Copies in 8192-byte chunks. The last read can return fewer bytes than the buffer
				// holds, so only count bytes are written each time.
				int count;
				// 数据读到buffer[]，写入.
				while ((count = is.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				// 准备结束
				is.close();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
				// On a read or write failure the partly written file is closed and deleted. The
				// next call then finds no file and retries the copy rather than opening a
				// truncated database.
				closeQuietly(fos);
				dbFile.delete();
			} finally {
				closeQuietly(is);
				closeQuietly(fos);
			}
		}
	}

	/**
	 * Closes a possibly null stream and only logs a failure to close, so the cleanup in catch and
	 * finally cannot throw.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the counties of the first city whose name contains cityName. A null name returns an
	 * empty list without touching the database.
	 */
	public static List<Country> selectCountry(Context context, String cityName) {
		List<Country> countries = new ArrayList<Country>();
		if (cityName != null) {
			// 复制数据库
			copyDbToProgress(context);
			// 开启数据库
			SQLiteDatabase database = context.openOrCreateDatabase("addressnew",
					0, null);
			// The inner select is a scalar subquery. When several city names contain the text,
			// SQLite compares against only the first cit_id it yields. With no match the
			// comparison is against NULL and no rows come back.
			String sql = "select * from com_county where cit_id = ( "
					+ " select  cit_id from com_city where cit_name like ?)";
			// The wildcards wrap the bound argument, so "Hang" becomes "%Hang%" and matches any
			// name containing it, while the value itself stays a bound parameter.
			Cursor cursor = database.rawQuery(sql,
					new String[] { "%" + cityName + "%" });
			while (cursor.moveToNext()) {
				Country country = new Country();
				// Reads by column position: 0 is the county id, 1 its name and 2 the city id, so a
				// change in the table's column order would assign the wrong fields.
				country.setCityId(cursor.getString(2));
				country.setCountryId(cursor.getString(0));
				country.setCountryName(cursor.getString(1));
				countries.add(country);
			}
			cursor.close();
			database.close();
		}
		return countries;
	}

	/**
	 * Returns the cit_id of the first city whose name contains cityName, or -1 when cityName is
	 * null or nothing matches.
	 */
	public static int selectCity(Context context, String cityName) {
		int cit_id = -1;
		if (cityName != null) {
			// 复制数据库
			copyDbToProgress(context);
			// 开启数据库
			SQLiteDatabase database = context.openOrCreateDatabase("addressnew",
					0, null);
			String sql = " select  cit_id from com_city where cit_name like ?";
			Cursor cursor = database.rawQuery(sql,
					new String[] { "%" + cityName + "%" });
			if (cursor.moveToNext()) {
				cit_id = cursor.getInt(0);
			}
			cursor.close();
			database.close();
		}
		return cit_id;

	}

	/**
	 * Same mapping as selectAllProvince, but reads com_province_bank, taking column 0 as the id
	 * and column 1 as the name.
	 */
	public static List<Province> selectAllProvinceBank(Context context) {
		List<Province> provinces = new ArrayList<Province>();
		// 复制数据库
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = " select  * from com_province_bank ";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Province province = new Province();
			province.setProvinceId(cursor.getString(0));
			province.setProvinceName(cursor.getString(1));
			provinces.add(province);
		}
		cursor.close();
		database.close();
		return provinces;
	}
	
	/**
	 * Reads cities of one province from com_city_bank. String.valueOf binds a null provinceId as
	 * the text "null".
	 */
	public static List<City> selectAllCityNew(Context context,String provinceId) {
		List<City> citys = new ArrayList<City>();
		// 复制数据库
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = " select  * from com_city_bank where pro_id =  ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(provinceId) });
		while (cursor.moveToNext()) {
			City city = new City();
			city.setCityId(cursor.getString(0));
			city.setCityName(cursor.getString(1));
			citys.add(city);
		}
		cursor.close();
		database.close();
		return citys;
	}

	public static List<Province> selectAllProvince(Context context) {
		List<Province> provinces = new ArrayList<Province>();
		// 复制数据库
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = " select  * from com_province ";
		Cursor cursor = database.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Province province = new Province();
			province.setProvinceId(cursor.getString(0));
			province.setProvinceName(cursor.getString(1));
			provinces.add(province);
		}
		cursor.close();
		database.close();
		return provinces;
	}

	public static List<City> selectAllCity(Context context, String provinceId) {
		List<City> citys = new ArrayList<City>();
		// 复制数据库
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = " select  * from com_city where pro_id =  ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(provinceId) });
		while (cursor.moveToNext()) {
			City city = new City();
			city.setCityId(cursor.getString(0));
			city.setCityName(cursor.getString(1));
			citys.add(city);
		}
		cursor.close();
		database.close();
		return citys;
	}

	/**
	 * Reads counties of a city by exact cit_id. Unlike selectCountry, it leaves each Country's
	 * city id unset.
	 */
	public static List<Country> selectAllCountry(Context context, String cityId) {
		List<Country> countries = new ArrayList<Country>();
		// 复制数据库
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = " select  * from com_county where cit_id =  ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(cityId) });
		while (cursor.moveToNext()) {
			Country country = new Country();
			country.setCountryId(cursor.getString(0));
			country.setCountryName(cursor.getString(1));
			countries.add(country);
		}
		cursor.close();
		database.close();
		return countries;
	}

	/**
	 * Looks up one name by id and returns "" when no row matches. moveToFirst takes the first row
	 * if the id is not unique.
	 */
	public static String selectProvinceById(Context context, String provinceId) {
		String provinceName = "";
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = "select pro_name from com_province where pro_id = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(provinceId) });
		if (cursor.moveToFirst()) {
			provinceName = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return provinceName;
	}

	public static String selectCityById(Context context, String cityId) {
		String cityName = "";
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = "select cit_name from com_city where cit_id = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(cityId) });
		if (cursor.moveToFirst()) {
			cityName = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return cityName;
	}

	public static String selectCountryById(Context context, String countryId) {
		String countryName = "";
		copyDbToProgress(context);
		// 开启数据库
		SQLiteDatabase database = context.openOrCreateDatabase("addressnew", 0,
				null);
		String sql = "select cou_name from com_county where cou_id = ?";
		Cursor cursor = database.rawQuery(sql,
				new String[] { String.valueOf(countryId) });
		if (cursor.moveToFirst()) {
			countryName = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return countryName;
	}

}
