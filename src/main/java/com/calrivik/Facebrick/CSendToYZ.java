/*
 * Builds query-string URLs for usage events (install, session start and end, level result,
 * purchase) and posts each one on its own background thread to one fixed collection endpoint.
 * sendInit must run first, because it fills the appid/deviceid, channel and nation fragments that
 * the other send methods append. Without it, those fragments are concatenated as the text "null".
 * Session length is measured from m_TimeBefore, which sendInit and each sendPlayTimeOpen set and
 * sendPlayTimeClose subtracts. All data travels in the URL, and a failed post is only printed.
 */
package com.calrivik.Facebrick;

import android.text.format.Time;
import android.util.Log;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class CSendToYZ {
	private String webSite = "http://stats.example:8080/androidc/collecta.php";
	
	private String Imei;
	private String	m_Channel;
	private String	m_Nation;
	private String  m_BaseInfo;
	private long 	m_TimeBefore;
	private long	m_TimeAfter;

	public void sendInit(String _imei,String _country,String _appID,String _Channel)
	{
		Imei=_imei; //应该是系统去找的Imei;	
		m_TimeBefore=System.currentTimeMillis();
		// Values are appended exactly as given, with no encoding, and a null id or IMEI becomes
		// "null" in the query.
		m_BaseInfo="&appid="+_appID+"&deviceid="+ Imei;		
		m_Channel="&channel="+_Channel;
		m_Nation = "&nation=" + _country;
	}
	
	public void sendInstall()
	{
	   String time = "&time=" + CSendToYZ.GetSystemTime();
	   String strInstall = webSite + "?type=install"+ m_BaseInfo + time + m_Channel + m_Nation ;
	   newThreadPost(strInstall);
	
	}
	
	public void sendPlayTimeOpen()
	{
		m_TimeBefore=System.currentTimeMillis();
		String time = "&time=" + CSendToYZ.GetSystemTime();		
		newThreadPost( webSite+"?type=normals"+ m_BaseInfo + m_Channel + time);
	}
	
	public void sendPlayTimeClose()
	{
	   	m_TimeAfter=System.currentTimeMillis();
	
	   	// Milliseconds are converted to whole seconds by truncation, so 125400 ms reports 125. If
	   	// no sendPlayTimeOpen has run, the span counts from sendInit.
	   	int	timeInt=(int) ((m_TimeAfter-m_TimeBefore)/1000);
	
	   	String strTime = "&online=" + timeInt;
	   	String time = "&time=" + CSendToYZ.GetSystemTime();
	
	   	newThreadPost(webSite+"?type=normalt"+ m_BaseInfo + m_Channel + time + strTime);
	}
	
	
	public void sendPoints(int _iMission ,       /*闯到第几关*/
	 				  int _iScore,          /*本关的分数*/
	 				  int _time,
	 				  String _mode )
	{
	   String time = "&time=" + CSendToYZ.GetSystemTime();
	
	   newThreadPost(webSite+"?type=card"+ m_BaseInfo + m_Channel + time + "&score="+_iScore + "&level=" + _iMission + "&mode="+_mode+ "&online=" + _time);
	}
	public void sendCost(int _iPrice )
	{
	   String time = "&time=" + CSendToYZ.GetSystemTime();
	   newThreadPost(webSite + "?type=normalf"+ m_BaseInfo + m_Channel + time + "&flag="+_iPrice);
	}
	
	/**
	 * Each call starts a new unpooled thread, so the sending methods return at once and the
	 * results are never reported back to the caller.
	 */
	public void newThreadPost(final String _url )
	{
		new Thread()
		{
			@Override
			public void run() {
				postDataToServer(_url);
			}
		
		}.start();

	}
	
	public void postDataToServer( String	_url)
	{
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(_url);		
		Log.i("*postDataToServer*",_url);
		try {
		    // The list stays empty, so the POST body is an empty form entity and every field rides
		    // in the query string.
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
		    // Execute HTTP Post Request
		    httpclient.execute(httppost);
		} catch (ClientProtocolException e) {
		    e.printStackTrace();
		} catch (IOException e) {
		    e.printStackTrace();
		} finally {
			// Runs whether execute succeeded or threw, so each one-shot client releases its
			// connections.
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * Returns local time as yyyyMMddHHmmss. Time.month is zero-based, so +1 is needed, and the
	 * "00" pattern pads, so month index 2 becomes "03" and hour 9 becomes "09". The year is not
	 * padded.
	 */
	static public String GetSystemTime()
	{
		  Time t = new Time();
		  t.setToNow();				  
		  DecimalFormat df2 = (DecimalFormat)DecimalFormat.getInstance();
		  df2.applyPattern("00");
		  String sTime = t.year + df2.format(t.month + 1) + df2.format( t.monthDay) + 
		  	df2.format( t.hour) + df2.format( t.minute) + df2.format( t.second);
		  return sTime;
	}

}
