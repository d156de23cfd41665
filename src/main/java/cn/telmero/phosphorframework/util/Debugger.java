/*
 * Static logging helper over the log4j root logger, configured once when the class loads. A
 * console appender and a file appender on debugLog.log share one SimpleLayout, and the level is
 * set to WARN, so debug output is dropped unless the level is lowered elsewhere. Most messages are
 * tagged with a timestamp from Text.getCurrentDateTime and with the caller's location. That
 * location is found by indexing the stack trace of a fresh Throwable.
 */
package cn.telmero.phosphorframework.util;

import java.io.FileOutputStream;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

/***
 *<p>Title: debugger</p>
 *<p>Description: an easy tools to control the log</p>
 */

public class Debugger {
	// Log4j logger

	static 	private  Logger debugger = null;
	
	static {
		debugger = Logger.getRootLogger();
		SimpleLayout layout= new SimpleLayout();
		debugger.addAppender(new org.apache.log4j.ConsoleAppender(layout) );
		debugger.setLevel(Level.WARN);
		try{
			// The path is relative to the working directory. If the file cannot be opened, the
			// stack trace is printed and only console logging remains.
			FileOutputStream output = new FileOutputStream("debugLog.log");
			debugger.addAppender(new org.apache.log4j.WriterAppender(layout, output));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static boolean isAllowDebug()
	{
		return debugger.isDebugEnabled() ;		
	}
	
	public static boolean isDebugEnabled()
	{
		return debugger.isDebugEnabled();			
	}

	public static void debug(Object message)
	{
	 	// getCaller(1) here names the code that called debug, not debug itself.
	 	debugger.debug(message+getTime()+"\n  AT "+getCaller(1));
	}

	public static void error(Object message)
	{
	 	debugger.error(message+getTime()+"\n  AT "+getCaller(1));
	}	
	
	public static void error(Object error,int callerLevel)
	{
		debugger.error(error);
		debugger.error(getTime()+"\n  AT "+getCaller(callerLevel));		
	}

	public static void error(String msg, Exception ex)
	{
		// Level 2 skips both this method and error(String,int), so the logged location is the code
		// that called this method.
		error(msg, 2);
	 	debugger.error(ex);		
	}
		
	
	public static void error(String msg,int callerLevel )
	{
	 	debugger.error(msg+getTime()+"\n  AT "+getCaller(callerLevel));
	}
	
	public static void error(String msg, Exception ex,int callerLevel )
	{
		// Adds one to account for this method's own frame.
		error(msg,callerLevel + 1);
		debugger.error(ex);
	}
	
	public static void printDebugStackTrace(Exception ex)
	{
		if(debugger.isDebugEnabled())
		{
			debugger.debug(ex);
		}	
	}
	
	public static void printStackTrace(Exception ex){
		printStackTrace(ex.getMessage(),ex);				
	}
	
	public static void printStackTrace(Object message,Exception ex){
			StackTraceElement []traces = ex.getStackTrace();
			StringBuffer msg = new StringBuffer();
			msg.append(getTime() + " " +ex.getClass().getName()+" "+message);
			for(int i =0; i <traces.length; i++)
			{
					msg.append("\n--\t  "+traces[i].getClassName()+ "."+ traces[i].getMethodName()+ 
							  "("+traces[i].getFileName()+":"+traces[i].getLineNumber()+")");	
			}
				
			debugger.error(msg.toString());						
	}
	
	private static String getTime()
	{
		return "[" +Text.getCurrentDateTime()+ "]";
	}
	
	public static  String getCaller(Exception ex,int i)
	{
		// Indexes the exception's own trace with no offset, so 0 is the frame where ex was
		// created; an index past the trace length throws ArrayIndexOutOfBoundsException.
		StackTraceElement []traces = ex.getStackTrace();		
		String caller = traces[i].getClassName()+"."+ traces[i].getMethodName() +"("+traces[i].getFileName()+":"+traces[i].getLineNumber()+")";		
	    traces=null;
		return caller;					
	}	
	public static String getCaller()
	{
		return getCaller(1);			
	}
	
	public static String getCaller(int callerLevel)
	{
		// Skips this method's own frame: traces[0] is getCaller(int), so getCaller(1) called from
		// debug reads traces[2], which is the code that called debug.
		callerLevel++;
		Throwable stack = new Throwable();
		StackTraceElement []traces = stack.getStackTrace();
		String caller = traces[callerLevel].getClassName()+"."+ traces[callerLevel].getMethodName() +"("+traces[callerLevel].getFileName()+":"+traces[callerLevel].getLineNumber()+")";		
	    traces=null;
	    stack = null;
		return caller;			
	}	
	
	public static void main(String [] args)
	{
		debug("hellow");	
	}	

}
