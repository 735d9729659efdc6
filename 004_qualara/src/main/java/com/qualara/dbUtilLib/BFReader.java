package com.qualara.dbUtilLib;

import com.qualara.copyright.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class BFReader
{
	private static final String ERR_OPEN_BACKUP_FILE = "Error opening backup file";
	private static final String ERR_CORRUPT_BACKUP_FILE = "Corrupt backup file";
	private static final String ERR_READ_BACKUP_FILE = "Error reading from backup file";
	private static final String ERR_NO_DATABASE = "Database not found in backup file";
	private static final String ERR_UNKNOWN_ESCAPE = "Unknown escape character";
	
	public String[] getBackupFileDBVersion (String backupFileName) throws DBInstallException
	{
		File file = new File (backupFileName);
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			try
			{
				return readDBVersion (reader);
			}
			finally
			{
				reader.close();
			}
		}
		catch (IOException e)
		{
			throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
		}
	}

	public String[] getZipBackupFileDBVersion (String backupFileName, String dbName) throws DBInstallException
	{
		File file = new File (backupFileName);
		FileInputStream fileInputStream = null;
		ZipInputStream zipInputStream = null;
		try
		{
			fileInputStream = new FileInputStream (file);
			zipInputStream = new ZipInputStream (fileInputStream);
			InputStreamReader is = new InputStreamReader (zipInputStream);
			BufferedReader reader = new BufferedReader (is);
			try
			{
				ZipEntry entry = null;
				while ((entry = zipInputStream.getNextEntry()) != null && !entry.getName().equals(dbName))
					;
				if (entry == null)
					throw new DBInstallException (ERR_NO_DATABASE);
				String[] result = readDBVersion (reader);
				zipInputStream.closeEntry();
				return result;
			}
			finally
			{
				zipInputStream.close();
			}
		}
		catch (IOException e)
		{
			throw new DBInstallException (ERR_OPEN_BACKUP_FILE);
		}
	}
	
	private String[] readDBVersion (BufferedReader reader) throws DBInstallException
	{
		try
		{
			String[] tokens = reader.readLine().split("\t");
			if (tokens.length != 2)
				throw new DBInstallException(ERR_CORRUPT_BACKUP_FILE);
			return tokens;
		} catch (IOException e)
		{
			throw new DBInstallException(ERR_READ_BACKUP_FILE);
		}
	}
	
	public void readBackupFile (String backupFileName, BFProcessor processor) throws DBInstallException
	{
		File file = new File(backupFileName);
		BufferedReader reader = null;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			try
			{
				String tokens[] = readDBVersion(reader);
				processor.processDBVersion(tokens[0], tokens[1]);
				readTableData(reader, processor);
			}
			finally
			{
				reader.close();
			}
		} catch (IOException e)
		{
			throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
		}		
	}
	
	public void readZipBackupFile(String backupFileName, String dbName, BFProcessor processor) throws DBInstallException
	{
		File file = new File (backupFileName);	
		FileInputStream fileInputStream = null;
		ZipInputStream zipInputStream = null;
		try
		{
			fileInputStream = new FileInputStream (file);
			zipInputStream = new ZipInputStream (fileInputStream);
			InputStreamReader isr = new InputStreamReader(zipInputStream, "UTF8");
			BufferedReader reader = new BufferedReader(isr);
			try
			{	
				ZipEntry entry = null;
				while( (entry = zipInputStream.getNextEntry())!=null && !entry.getName().equals(dbName));
				if(entry == null)
					throw new DBInstallException(ERR_NO_DATABASE);
				String tokens[] = readDBVersion(reader);
				if(dbName.equalsIgnoreCase("rosetta"))
				{
					processor.processDBVersion(tokens[0], tokens[1]);
					readTableData(reader, processor);
				}
				else //other databases are handed to the processor unparsed
				{
					readTableDataForTMB20(reader, processor);
				}
				zipInputStream.closeEntry();
			}
			finally
			{
				zipInputStream.close();
			}
		} catch (IOException e)
		{
			throw new DBInstallException(ERR_OPEN_BACKUP_FILE);
		}		
	}
	
	//works like String.split, but keeps the empty trailing tokens when the line ends with a tab.
	private String[] mySplit (String s, String delimiter) 
	{
		return s.split(delimiter, -1);
	}
	private void readTableData (BufferedReader reader, BFProcessor processor) throws DBInstallException
	{
		try
		{
			String[] tableColumnNames = null;

			for (String s = reader.readLine(); s != null; s = reader.readLine())
			{
				if (s.split("\t")[0].equals("lib_pattern"))
				{
				}
				String[] tokens = mySplit(s, "\t");
				if (tokens[0].equals(""))
				{
					HashMap tableRow = new HashMap();
					for (int i = 1; i < tokens.length; ++i)
					{
						// values starting with \u0001 are stored as they are
						if(tokens[i].length()>1 && tokens[i].charAt(0)=='\u0001')
						{
							tableRow.put(tableColumnNames[i], tokens[i]);
						}
						else
						{
							tableRow.put (tableColumnNames[i], unEscapeString(tokens[i]));
						}
					}
					processor.processTableData(tableColumnNames[0], tableRow);
				}
				else
				{
					tableColumnNames = tokens;
				}
			}
		} catch (IOException e)
		{
			throw new DBInstallException(ERR_READ_BACKUP_FILE);
		}
	}
	
	//this method does nothing but pass the reader to the processor,
	//which receives the data without it being parsed here
	private void readTableDataForTMB20 (BufferedReader reader, BFProcessor processor) throws DBInstallException
	{
		processor.processTableData(reader);
	}
	
	private String unEscapeString (String escapedString) throws DBInstallException
	{
		if (escapedString == null)
		{
			return null;
		}		
		else if (escapedString.equals("\u0001"))
		{
			// a lone \u0001 marks an SQL NULL
			return null;
		}
		
		
		StringBuffer sb = new StringBuffer("");
		int l = escapedString.length();
		
		for (int pos = 0; pos < l; ++pos)
		{
			if (escapedString.charAt(pos) != '\\')
			{
				sb.append(escapedString.charAt(pos));
			} else
			{
				++pos;
				switch (escapedString.charAt(pos))
				{
				case '\\':
					sb.append('\\');
					break;
				case '\"':
					sb.append('\"');
					break;
				case '\'':
					sb.append('\'');
					break;
				case 'n':
					sb.append('\n');
					break;
				case 't':
					sb.append('\t');
					break;
				case 'r':
					sb.append('\r');
					break;
				default:
					throw new DBInstallException(ERR_UNKNOWN_ESCAPE);
				}
			}
		} // for

		return sb.toString();
	}
}
