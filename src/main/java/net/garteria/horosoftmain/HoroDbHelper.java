/*
 * Stores horoscopes and their downloaded data in an SQLite database through SQLiteOpenHelper. The
 * userhoro table holds one row per horoscope, and horodata holds text key/value rows tied to a
 * horoscope by horonum and grouped by tcat. dbcounter holds a seeded counter row, and astroreports
 * holds report orders; it is created lazily before report inserts and reads. Most methods open the
 * writable database, run one statement, close it, and return a sentinel such as -1, null, 0 or an
 * empty string when nothing matches or an exception is caught. Readers map columns by position, so
 * they depend on the column order fixed in onCreate and ensureReportsTable.
 */
package net.garteria.horosoftmain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class HoroDbHelper extends SQLiteOpenHelper {
	private static String dbPath="";

	/**
	 * The database file name is read from the horodbpath preference on each construction, with
	 * horosoftdb.db as the fallback, so a changed preference affects only helpers created
	 * afterwards. Version 1 is passed, so SQLiteOpenHelper calls onUpgrade only if that number is
	 * raised.
	 */
	public HoroDbHelper(Context context )
	{
		super(context, PreferenceManager.getDefaultSharedPreferences(context).getString("horodbpath" , "horosoftdb.db"), null, 1);
		dbPath=PreferenceManager.getDefaultSharedPreferences(context).getString("horodbpath" , "horosoftdb.db");
	}
		
	/**
	 * Creates astroreports when it is missing and returns true whenever a writable handle was
	 * obtained. insertReport and getAllReports call it first because onCreate does not build this
	 * table.
	 */
	private boolean ensureReportsTable()
	{
		boolean tableExists = false;
		SQLiteDatabase db = null;
		db=this.getWritableDatabase();
		if(db!=null)
		{
			String CREATE_REPORTS_TABLE = "CREATE TABLE IF NOT EXISTS  astroreports ( ";
			CREATE_REPORTS_TABLE += " autoid integer primary key, ";
			CREATE_REPORTS_TABLE += " orderid integer, ordertype TEXT,reportdate TEXT,orderclientdate TEXT,username TEXT, ";
			CREATE_REPORTS_TABLE += " userdate TEXT,userlocation TEXT,orderdata TEXT ); ";
			db.execSQL(CREATE_REPORTS_TABLE);
			tableExists = true;
		}
		return tableExists;		
	}
	
	/**
	 * Reads the counter from the row with recnum 1, which onCreate seeds with 0. Returns -1 when
	 * that row is missing or any exception is caught, and incrementCounter treats -1 as a signal
	 * to write nothing.
	 */
	public int getCounter() 
	{
		SQLiteDatabase db = null;
		int count=-1;
		try 
		{	
			db=this.getWritableDatabase();
			String selectQuery = "SELECT  counter FROM dbcounter where recnum = 1";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
				count=cursor.getInt(0);
			cursor.close();
		} 
		catch(Exception e)
		{}
		if(db!=null)
			db.close();
		return count;
	}
	
	/**
	 * Overwrites every column except autoid on the userhoro row whose autoid equals horonum, so
	 * the key is kept. Returns the number of rows changed, so 0 means no such horoscope.
	 */
	public int updateHoroscope(HoroscopeData hdata , int horonum) 
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues(); 
		values.put("horoname", hdata.getName()); 
		values.put("sex" , hdata.getSex());
		values.put("dob" , hdata.getDob()); // Dob
		values.put("country", hdata.getCountry()); // Country
		values.put("city" , hdata.getCity()); // Place
		values.put("cityid" , hdata.getCityId()); //placeid
		values.put("lat", hdata.getLat()); // lat
		values.put("longt", hdata.getLongt()); // long
		values.put("tzone", hdata.getTimeZone());  //timediff
		values.put("province", hdata.getProvince());  //Province
		values.put("dst", hdata.getDst());  //Dst
		values.put("ktype", hdata.getKundliType());  //ktype
		values.put("hornum", hdata.getHoraryNum());  //horynum
		values.put("ayannum", hdata.getAyanamsha());  //ayannum
		values.put("rahupos", hdata.getRahuPos());  //rahupos  
		int rows = db.update("userhoro", values, "autoid = ?", new String[] {String.valueOf(horonum)});
		if(db!=null)
			db.close();
		return rows;
	}	

	/**
	 * Upserts one horodata entry keyed by the pair (horoNum, tkey). getHoroDataId looks the pair
	 * up with its own open and close, then this method updates that row or inserts a new one. The
	 * result means different things on each path: an update returns the changed-row count (1 for
	 * an existing autoid 7), while an insert returns the new row id, or -1 if the insert fails.
	 */
	public long saveHoroData(int horoNum , String tkey , String tdata , String tcat)
	{
		int id = getHoroDataId(tkey , horoNum);  
		SQLiteDatabase db = null;
		long insNo=0;
		db = this.getWritableDatabase();
		ContentValues values = new ContentValues();				
		values.put("horonum" , horoNum);
		values.put("tkey" , tkey);
		values.put("tdata" , tdata);
		values.put("tcat" , tcat);
		// getHoroDataId returns -1 both for no match and for an error, so any positive id means
		// the row already exists.
		if(id>0)
		{
			insNo = db.update("horodata", values, "autoid = ?", new String[] {String.valueOf(id)});						
		}
		else
		{
			insNo = db.insert("horodata", null, values);			
		}
		db.close();
		if(db!=null)
			db.close();
		return insNo;
	}	

	/**
	 * Inserts a report only when its orderId is not stored yet, so a duplicate order is ignored.
	 * Returns the new row id, or -1 when the insert is skipped or fails. The duplicate check
	 * compares orderid, not the autoid that deleteReport uses.
	 */
	public long insertReport(AstroReport report) 
	{
		boolean tableExists = ensureReportsTable();
		long rowid=-1;
		if(tableExists && !reportExists(report.orderId))
		{
			SQLiteDatabase db = null;
			db = this.getWritableDatabase();
			if(db!=null)
			{
				ContentValues values = new ContentValues(); 											 
				values.put("orderid" , report.orderId); // orderId
				values.put("ordertype", report.orderType); // orderType
				values.put("reportdate" , report.reportDate); // reportDate
				values.put("orderclientdate",report.orderClientDate); //orderClientDate
				values.put("username",report.username); //username
				values.put("userdate",report.userDate); //userdate
				values.put("userlocation",report.userLocation); // userlocation
				values.put("orderdata",report.orderData); //orderData			
				rowid = db.insert("astroreports", null, values);
			}
			if(db!=null)
				db.close();
		}
		return rowid; 	    
	 }	
	
	/**
	 * Writes this horoscope under the fixed autoid 999, a slot that getHoroscopes filters out of
	 * its listing. Because autoid is the primary key, a second call while row 999 exists makes
	 * insert fail and return -1 instead of replacing the row.
	 */
	public long insertHoroscope(HoroscopeData hdata) 
	{
	SQLiteDatabase db = this.getWritableDatabase();
	ContentValues values = new ContentValues(); 
	values.put("autoid", 999); // uniq Key
	values.put("horoname", hdata.getName()); // name
	values.put("sex" , hdata.getSex()); // Sex
	values.put("dob" , hdata.getDob()); // Dob
	values.put("country", hdata.getCountry()); // Country
	values.put("city" , hdata.getCity()); // City
	values.put("cityid" , hdata.getCityId()); //City id
	values.put("lat", hdata.getLat()); // lat
	values.put("longt", hdata.getLongt()); // long
	values.put("tzone", hdata.getTimeZone());  //timediff
	values.put("province", hdata.getProvince());  //Province
	values.put("dst", hdata.getDst());  //Dst
	values.put("ktype", hdata.getKundliType());  //ktype
	values.put("hornum", hdata.getHoraryNum());  //horynum
	values.put("ayannum", hdata.getAyanamsha());  //ayannum
	values.put("rahupos", hdata.getRahuPos());  //rahupos  		
	long rowid = db.insert("userhoro", null, values); 
	db.close();
	return rowid; 
 }

	/**
	 * Loads every userhoro row with the given sex, including the autoid 999 row if its sex
	 * matches. Columns are read by index in onCreate order, from 0 (autoid) through 15 (rahupos),
	 * and the dst text is parsed as a float. Any exception, such as a null or non-numeric dst,
	 * discards the partial list and returns null.
	 */
	public List getHoroscopesBySex(String sex)
	{
		List horoList=null; //list of horoscope data objects	
		SQLiteDatabase db = null;
		try 
		{
			horoList = new ArrayList<HoroscopeData>();
			//SQL query
			String selectQuery = "SELECT  * FROM userhoro where sex=?";
			//Execute the query	
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(sex)});
			//Looping through all rows and adding to list
			if (cursor.moveToFirst()) 
			{
				do {
					HoroscopeData tempObject = new HoroscopeData();
					tempObject.setId(Integer.parseInt(cursor.getString(0)));
					tempObject.setName(cursor.getString(1));
					tempObject.setSex(cursor.getString(2));
					tempObject.setDob(cursor.getString(3));
					tempObject.setCountry(cursor.getString(4));
					tempObject.setCity(cursor.getString(5));
					tempObject.setCityId(cursor.getString(6));
					tempObject.setLat(cursor.getString(7));
					tempObject.setLongt(cursor.getString(8));
					tempObject.setTimeZone(cursor.getString(9));
					tempObject.setProvince(cursor.getString(10));
					tempObject.setDst(Float.parseFloat(cursor.getString(11)));
					tempObject.setKundliType(cursor.getString(12));
					tempObject.setHoraryNum(cursor.getString(13));	
					tempObject.setAyanamsha(cursor.getInt(14));	
					tempObject.setRahuPos(cursor.getInt(15));									
					horoList.add(tempObject);
				} while (cursor.moveToNext());
			}
			cursor.close();

			if(db!=null)
				db.close();
		}
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			horoList=null;
		}
		//return horoscope list
		return horoList;
	}

	/**
	 * Updates only the ayannum and rahupos columns of one horoscope. OpenConfirmListener compares
	 * these stored values with the current preferences to decide whether to download again.
	 */
	public void updateAyanRahu(int ayanamsha , int rahuPos , int id)
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues(); 
		values.put("ayannum", ayanamsha);
		values.put("rahupos", rahuPos);
		db.update("userhoro", values, "autoid = ?", new String[] {String.valueOf(id)});
		if(db!=null)
			db.close();
	}	
	
	/**
	 * Deletes by the local autoid, which getAllReports fills into reportId, not by orderid.
	 * Returns true only when a row was removed.
	 */
	public boolean deleteReport(int repNum)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = (db.delete("astroreports", "autoid=" +repNum, null)>0);
		if(db!=null)
			db.close();
		return result;
	}	
	/**
	 * Returns the tkey of every horodata row for this horoscope in category cat, in cursor order,
	 * in an array sized from getCount. No match yields null rather than an empty array, and any
	 * exception also yields null.
	 */
	public String[] getHoroDataKeys(String cat , int horoNum) 
	{
		SQLiteDatabase db = null;
		String[] all=null;
		try 
		{
			String selectQuery = "SELECT tkey FROM horodata where horonum="+horoNum+" and tcat=?";
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(cat)});

			if (cursor.moveToFirst()) 
			{
				all = new String[cursor.getCount()];
				int k=0;
				do
				{
					all[k] = cursor.getString(0) ;									
					k++;
				}while (cursor.moveToNext());
				if(db!=null)
					db.close();
			}
			else
			{
				if(db!=null)
					db.close();
				all=null;
			}
			cursor.close();
		} 
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			all=null;
		}
		return all;
		}
	
	/**
	 * Unlike insertHoroscope, this leaves autoid unset so SQLite assigns the next row id. That id
	 * is returned, or -1 on failure, and is the id that getHoroscope and updateHoroscope take.
	 */
	public long saveHoroscope(HoroscopeData hdata) 
	{
		SQLiteDatabase db = this.getWritableDatabase(); 
		ContentValues values = new ContentValues(); 
		values.put("horoname", hdata.getName()); 
		values.put("sex" , hdata.getSex());
		values.put("dob" , hdata.getDob()); // Dob
		values.put("country", hdata.getCountry()); // Country
		values.put("city" , hdata.getCity()); // Place
		values.put("cityid" , hdata.getCityId()); //placeid
		values.put("lat", hdata.getLat()); // lat
		values.put("longt", hdata.getLongt()); // long
		values.put("tzone", hdata.getTimeZone());  //timediff
		values.put("province", hdata.getProvince());  //Province
		values.put("dst", hdata.getDst());  //Dst
		values.put("ktype", hdata.getKundliType());  //ktype
		values.put("hornum", hdata.getHoraryNum());  //horynum
		values.put("ayannum", hdata.getAyanamsha());  //ayannum
		values.put("rahupos", hdata.getRahuPos());  //rahupos  
		long horoId = db.insert("userhoro", null, values);
		if(db!=null)
			db.close();
		return horoId;
	}
	

	/**
	 * The key argument is matched against tkey, not tcat. Returns an empty string both when
	 * nothing matches and on error.
	 */
	public String getHoroData(String key , int horoNum) 
	{
		// When several rows share the key, only the first row's tdata is returned. saveHoroData
		// updates an existing key instead of adding a second row.
		SQLiteDatabase db = null;
		String value="";
		try 
		{
			String selectQuery = "SELECT tdata FROM horodata where horonum="+horoNum+" and tkey=?";
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(key)});

			if (cursor.moveToFirst()) 
			{
				value = cursor.getString(0);									
				if(db!=null)
					db.close();
			}
			else
			{
				if(db!=null)
					db.close();
				value="";
			}
			cursor.close();
		} 
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			value="";
		}
		return value;
		}
	
	/**
	 * Creates astroreports first so the SELECT does not fail on a database where no report was
	 * ever inserted. Rows map by index in ensureReportsTable order: 0 autoid goes to reportId, 1
	 * goes to orderid, then the text columns follow. Returns an empty list when there are no
	 * reports and null on any exception.
	 */
	public List getAllReports()
	{
		ensureReportsTable();
		List repList=null;
		SQLiteDatabase db = null;
		try 
		{
			repList = new ArrayList<AstroReport>();
			//SQL query
			String selectQuery = "SELECT  * FROM astroreports";
			//Execute the query	
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			//Looping through all rows and adding to list
			if (cursor.moveToFirst()) 
			{
				do 
				{
					AstroReport report = new AstroReport();
					report.reportId=Integer.parseInt(cursor.getString(0));
					report.orderId=Integer.parseInt(cursor.getString(1));
					report.orderType=cursor.getString(2);
					report.reportDate=cursor.getString(3);
					report.orderClientDate=cursor.getString(4);
					report.username=cursor.getString(5);
					report.userDate=cursor.getString(6);
					report.userLocation=cursor.getString(7);
					report.orderData=cursor.getString(8);	
					repList.add(report);
				} while (cursor.moveToNext());
			}
			cursor.close();

			if(db!=null)
				db.close();
		}
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			repList=null;
		}
		//return report list
		return repList;
	}
	
	/**
	 * True when at least one row has this orderid. False both when none matches and when an
	 * exception is caught.
	 */
	public boolean reportExists(int rid)
	{
		boolean result=false;
		SQLiteDatabase db = null;
		try 
		{
			//SQL query
			String selectQuery = "SELECT orderid FROM astroreports where orderid="+rid;
			//Execute the query	
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				result=true;
			}
			cursor.close();
		} 
		catch (Exception E)
		{
		}
		if(db!=null)
		db.close();
		return result;
	}

	/**
	 * Returns the autoid of the first horodata row matching this horoscope and tkey. Returns -1
	 * when none matches or on error, and saveHoroData relies on that -1 to choose an insert.
	 */
	public int getHoroDataId(String skey , int horonum) 
	{
		SQLiteDatabase db = null;
		int id=-1;
		try 
		{
			String selectQuery = "SELECT autoid FROM horodata where horonum="+horonum+" and tkey=?";
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(skey)});
			if (cursor.moveToFirst()) 
			{
				id = cursor.getInt(0);
				if(db!=null)
					db.close();
			}
			else
			{
				if(db!=null)
					db.close();
				id=-1;
			}
			cursor.close();
		} 
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			id=-1;
		}
		return id;
		}

	/**
	 * Joins the stored order ids into one string, each prefixed with "#": orderids 12 and 40 give
	 * "#12#40", and no reports give "". ensureReportsTable is not called here, so a missing table
	 * throws into the catch, which returns the string built so far.
	 */
	public String getReportIdList()
	{
		SQLiteDatabase db = null;
		String repList="";
		try 
		{
			db=this.getWritableDatabase();
			String selectQuery = "SELECT  * FROM astroreports";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				do 
				{
					repList+="#"+Integer.parseInt(cursor.getString(1));
				} while (cursor.moveToNext());
			}
			else
				repList="";
			cursor.close();

			if(db!=null)
				db.close();
		}
		catch (Exception E)
		{
			if(db!=null)
				db.close();
		}
		return repList;
	}
	
	/**
	 * Lists horoscopes sorted by name, leaving out the autoid 999 row written by insertHoroscope.
	 * A limit of 99 means no LIMIT clause; any other value is appended, so 5 gives "... LIMIT 5".
	 * Uses the same column mapping and null-on-error rule as getHoroscopesBySex.
	 */
	public List getHoroscopes(int limit)
	{
		List horoList=null; //list of horoscope data objects	
		SQLiteDatabase db = null;
		try 
		{
			horoList = new ArrayList<HoroscopeData>();
			String selectQuery;
			if(limit==99)
				selectQuery = "SELECT  * FROM userhoro where autoid != 999 order by horoname asc";
			else		
				selectQuery = "SELECT  * FROM userhoro where autoid != 999 order by horoname asc LIMIT "+limit;
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				do {
					HoroscopeData tempObject = new HoroscopeData();
					tempObject.setId(Integer.parseInt(cursor.getString(0)));
					tempObject.setName(cursor.getString(1));
					tempObject.setSex(cursor.getString(2));
					tempObject.setDob(cursor.getString(3));
					tempObject.setCountry(cursor.getString(4));
					tempObject.setCity(cursor.getString(5));
					tempObject.setCityId(cursor.getString(6));
					tempObject.setLat(cursor.getString(7));
					tempObject.setLongt(cursor.getString(8));
					tempObject.setTimeZone(cursor.getString(9));
					tempObject.setProvince(cursor.getString(10));
					tempObject.setDst(Float.parseFloat(cursor.getString(11)));
					tempObject.setKundliType(cursor.getString(12));
					tempObject.setHoraryNum(cursor.getString(13));	
					tempObject.setAyanamsha(cursor.getInt(14));	
					tempObject.setRahuPos(cursor.getInt(15));													
					horoList.add(tempObject);
				} while (cursor.moveToNext());
			}
			cursor.close();

			if(db!=null)
				db.close();
		}
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			horoList=null;
		}
		//return horoscope list
		return horoList;
	}

	/**
	 * When no row has this autoid, the result is a new, unfilled HoroscopeData rather than null.
	 * Null is returned only when an exception is caught.
	 */
	public HoroscopeData getHoroscope(int autoId)
	{
		HoroscopeData tempObject;
		SQLiteDatabase db = null;
		try
		{
			tempObject = new HoroscopeData();
			//SQL query
			String selectQuery = "SELECT  * FROM userhoro where autoid="+autoId;
			//Execute the query	
			db=this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
			{
				tempObject.setId(Integer.parseInt(cursor.getString(0)));
				tempObject.setName(cursor.getString(1));
				tempObject.setSex(cursor.getString(2));
				tempObject.setDob(cursor.getString(3));
				tempObject.setCountry(cursor.getString(4));
				tempObject.setCity(cursor.getString(5));
				tempObject.setCityId(cursor.getString(6));
				tempObject.setLat(cursor.getString(7));
				tempObject.setLongt(cursor.getString(8));
				tempObject.setTimeZone(cursor.getString(9));
				tempObject.setProvince(cursor.getString(10));
				tempObject.setDst(Float.parseFloat(cursor.getString(11)));
				tempObject.setKundliType(cursor.getString(12));
				tempObject.setHoraryNum(cursor.getString(13));	
				tempObject.setAyanamsha(cursor.getInt(14));	
				tempObject.setRahuPos(cursor.getInt(15));									
			}
			cursor.close();
			if(db!=null)
				db.close();
		}
		catch (Exception E)
		{
			if(db!=null)
				db.close();
			tempObject = null;
		}
		//return horoscope
		return tempObject;
	}

	/**
	 * Reads the value through getCounter, adds one and writes it back to recnum 1, so 4 becomes 5.
	 * When getCounter returns -1, nothing is written and db stays null.
	 */
	public void incrementCounter() 
	{
		int count = getCounter();
		SQLiteDatabase db = null;
		if(count>=0)
		{
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			count++;
			values.put("counter", count);
			db.update("dbcounter", values, "recnum = ?", new String[] { String.valueOf(1) });			
		}
		if(db!=null)
			db.close();
	}

	/**
	 * Counts all userhoro rows, including the autoid 999 row that getHoroscopes hides. Returns 0
	 * on error.
	 */
	public int getHoroscopeCount() 
	{
		SQLiteDatabase db = null;
		int count=0;
		try 
		{			
			db=this.getWritableDatabase();
			String selectQuery = "SELECT  count(*) FROM userhoro";
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) 
				count = cursor.getInt(0);
			else
				count=0;
			cursor.close();
		} 
		catch (Exception E)
		{}
		if(db!=null)
			db.close();
		return count;
	}

	/**
	 * Removes only the userhoro row; its horodata rows stay until deleteHoroData is called with
	 * the same number. Returns true when a row was deleted.
	 */
	public boolean deleteHoroscope(int autoid)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		boolean result = (db.delete("userhoro", "autoid=" +autoid, null)>0);
		if(db!=null)
			db.close();
		return result;
	}

	/**
	 * Counts the horodata rows stored for one horoscope, returning 0 on error. OpenConfirmListener
	 * treats a count above 0 as data already downloaded.
	 */
	public int getHoroDataCount(int horoNum) 
	{
	SQLiteDatabase db = null;
	int count=0;
	try 
	{
	//SQL query
	String selectQuery = "SELECT  count(*) FROM horodata where horonum="+horoNum;
	//Execute the query	
	db=this.getWritableDatabase();
	Cursor cursor = db.rawQuery(selectQuery, null);
	if (cursor.moveToFirst()) 
	{
		count = cursor.getInt(0);
		if(db!=null)
			db.close();		
	}
	else
	{
		if(db!=null)
				db.close();			
		count=0;
	}
	cursor.close();
} 
	catch (Exception E)
	{
		if(db!=null)
			db.close();		
		count=0;
	}
		return count;
	}	
	
	public boolean deleteAllHoroscopes()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The empty where clause makes delete remove every userhoro row, including the reserved
		// 999 row.
		boolean result = (db.delete("userhoro", "" , null)>0);
		if(db!=null)
			db.close();
		return result;
	}	
	
	public boolean deleteAllHoroData()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// The empty where clause removes the horodata rows of all horoscopes at once.
		boolean result = (db.delete("horodata", "" , null)>0);
		if(db!=null)			
			db.close();
		return result;
	}
	
	public boolean deleteHoroData(int horoNum)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every horodata row for one horoscope and leaves its userhoro row in place.
		boolean result = (db.delete("horodata", "horonum="+horoNum , null)>0);
		if(db!=null)			
			db.close();
		return result;
	}	

	/**
	 * Drops all four tables; createTables builds them again empty.
	 */
	public void dropTables()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS userhoro");
		db.execSQL("DROP TABLE IF EXISTS horodata");
		db.execSQL("DROP TABLE IF EXISTS dbcounter");
		db.execSQL("DROP TABLE IF EXISTS astroreports");
		db.close();
	}

	/**
	 * Runs onCreate by hand. SQLiteOpenHelper calls it only when the database file is new, so this
	 * is how tables removed by dropTables come back.
	 */
	public void createTables()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		onCreate(db);
		db.close();
	}

@Override
public void onCreate(SQLiteDatabase db)
{
	// Builds userhoro, horodata and dbcounter with IF NOT EXISTS and seeds dbcounter with recnum 1
	// and counter 0. The cursor readers index userhoro columns 0 to 15 in this order, so inserting
	// a column before rahupos would shift their indices. Any exception is swallowed, so a failure
	// leaves the tables built up to that point without any signal.
	try
	{
		String CREATE_HORO_TABLE = "CREATE TABLE IF NOT EXISTS  userhoro ( ";
		CREATE_HORO_TABLE += " autoid integer primary key, ";
		CREATE_HORO_TABLE += " horoname TEXT, sex TEXT,dob TEXT,country TEXT,city TEXT, ";	
		CREATE_HORO_TABLE += " cityid TEXT,lat TEXT,longt TEXT,tzone TEXT,province TEXT,dst FLOAT,ktype TEXT,hornum TEXT,";
		CREATE_HORO_TABLE += " ayannum integer, rahupos integer) ";
		db.execSQL(CREATE_HORO_TABLE);
		String CREATE_DATA_TABLE = "CREATE TABLE IF NOT EXISTS  horodata ( ";
		CREATE_DATA_TABLE += " autoid integer primary key, ";
		CREATE_DATA_TABLE += " horonum integer, tkey TEXT,tdata TEXT,tcat TEXT";
		CREATE_DATA_TABLE += " ) ";
		db.execSQL(CREATE_DATA_TABLE);
		String table="CREATE TABLE IF NOT EXISTS  dbcounter ( recnum integer , counter integer )";
		db.execSQL(table);
		String initVal="INSERT INTO dbcounter(recnum , counter) VALUES(1,0)";
		db.execSQL(initVal);
	}
	catch (Exception E)
	{}
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldV, int newV) 
{
	// Reruns onCreate. IF NOT EXISTS keeps the existing tables and data and does not change their
	// columns.
	this.onCreate(db);
}
	
}
