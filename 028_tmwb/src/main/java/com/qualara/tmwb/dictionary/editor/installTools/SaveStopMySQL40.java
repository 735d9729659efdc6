/*
 * Windows install helper that, given the arguments REMOVE and a MySQL install directory, shuts the
 * server down with mysqladmin, removes the mysqld-nt service, and then copies the data/tmwb and
 * data/rosetta folders into a tmp folder at the root of that directory's drive. Each step builds
 * one shell command string, echoes the child's output to standard output, and waits for it to
 * finish. The RemoveService constructor fills the static path separator and OS name that both of
 * its methods read, so it must run before either method is called.
 */
package com.qualara.tmwb.dictionary.editor.installTools;

import com.qualara.copyright.Copyright;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
public class SaveStopMySQL40 {

	/**
	 * Null until a RemoveService is constructed.
	 */
	static String pathSep;
	static String osName;

	public static void main(String[] args) {
		// Missing arguments end the program with exit code 99.
		if( args.length == 0 ) {
			System.err.println("No arguments!");
			System.exit(99);
		}
		// The comparison is case-sensitive, and any other first argument makes main return without
		// doing anything.
		if( args[0].equals("REMOVE") ) {
			if( args.length != 2 ) {
				System.err.println("INSTALL: missing argument(s)");
				System.exit(99);
			}
			SaveStopMySQL40.RemoveService rs = new SaveStopMySQL40.RemoveService();
			// The server is stopped and removed before the database files are copied, so the copy
			// is not taken from a live data directory.
			rs.stopAndRemoveFromServices(args[1]);
			rs.copyDataBaseFiles(args[1]);
		}
		
	}
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Corp.\r\n\r\n")
	static class RemoveService {
		
		public RemoveService() {
			pathSep = System.getProperty("file.separator");
			osName = System.getProperty("os.name");
		}
		
		private void copyDataBaseFiles(String param) {
			// The first two characters are taken as the drive, so the directory must have at least
			// two characters; for example, "C:\mysql" gives "C:" and a tmp folder "C:\tmp".
			String drivePart = param.substring(0,2);
			String tmpDir = drivePart + pathSep + "tmp";
			File tmpFile = new File(tmpDir);
			if( !tmpFile.exists() ) {
				tmpFile.mkdir();
			}
			
			try {
				// Each data folder is copied only if it exists, into a folder of the same name
				// under tmp.
				if( (new File((param + pathSep + "data" + pathSep + "tmwb")).exists())) {
					tmpFile = new File(tmpDir + pathSep + "tmwb");
					if( !tmpFile.exists() ) {
						tmpFile.mkdir();
					}
					// Windows 95/98/Me use "start" instead of "cmd /c"
					String osParam = "start ";
					if( osName.indexOf("95") == -1 && 
					    osName.indexOf("98") == -1 &&
					    osName.indexOf("Me") == -1) {
						osParam = "cmd /c ";
					}
					// On Windows NT and later this builds: cmd /c copy "C:\mysql\data\tmwb\*.*"
					// "C:\tmp\tmwb".
					StringBuffer cmd = new StringBuffer(osParam);
					cmd.append("copy \"" + param + pathSep + "data" + pathSep + "tmwb" + (pathSep + "*.*\""));
					cmd.append("  \"" + (tmpDir) + (pathSep + "tmwb\""));
					
					Process process = Runtime.getRuntime().exec(cmd.toString());
					BufferedInputStream bin= new BufferedInputStream(process.getInputStream());
					int temp;
					// The child's output is read to its end before waitFor, and each byte is
					// printed as one character.
					while((temp = bin.read()) != -1) {
						System.out.print((char)temp);
					}
					bin.close();
					process.waitFor();
				}
				
				if( (new File((param + pathSep + "data" + pathSep + "rosetta")).exists())) {
					tmpFile = new File(tmpDir + pathSep + "rosetta");
					if( !tmpFile.exists() ) {
						tmpFile.mkdir();
					}
					String osParam = "start ";
					if( osName.indexOf("95") == -1 &&
					    osName.indexOf("98") == -1 &&
					    osName.indexOf("Me") == -1) {
						osParam = "cmd /c ";
					}
					StringBuffer cmd = new StringBuffer(osParam);
					cmd.append("copy \"" + param + pathSep + "data" + pathSep + "rosetta" + (pathSep + "*.*\""));
					cmd.append("  \"" + (tmpDir) + (pathSep + "rosetta\""));
					
					Process process = Runtime.getRuntime().exec(cmd.toString());
					BufferedInputStream bin= new BufferedInputStream(process.getInputStream());
					int temp;
					while((temp = bin.read()) != -1) {
						System.out.print((char)temp);
					}
					bin.close();
					process.waitFor();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		private void stopAndRemoveFromServices(String param) {
			try {
				String osParam = "start ";
				if( osName.indexOf("95") == -1 &&
				    osName.indexOf("98") == -1 &&
				    osName.indexOf("Me") == -1) {
					osParam = "cmd /c ";
				}
				
				// Builds, for example: cmd /c "C:\mysql\bin\mysqladmin" shutdown.
				StringBuffer cmd = new StringBuffer(osParam);
				cmd.append("\"" + param);
				cmd.append(pathSep + "bin" + (pathSep + "mysqladmin\" shutdown"));
				
				Process process = Runtime.getRuntime().exec(cmd.toString());
				// For the shutdown command only the error stream is echoed, while for the removal
				// command only standard output is echoed.
				BufferedInputStream bin= new BufferedInputStream(process.getErrorStream());
				int temp;
				while((temp = bin.read()) != -1) {
					System.out.print((char)temp);
				}
				bin.close();
				process.waitFor();
			
				// A fixed 5000 ms pause separates the end of the shutdown command from the service
				// removal.
				Thread.sleep(5000);
				osParam = "start ";
				if( osName.indexOf("95") == -1 && 
				    osName.indexOf("98") == -1 &&
				    osName.indexOf("Me") == -1 ) {
					osParam = "cmd /c ";
				}
				
				cmd = new StringBuffer(osParam);
				cmd.append("\"" + param);
				cmd.append(pathSep + "bin" + (pathSep + "mysqld-nt\" --remove"));		
					
				process = Runtime.getRuntime().exec(cmd.toString());
				bin= new BufferedInputStream(process.getInputStream());
				while((temp = bin.read()) != -1) {
					System.out.print((char)temp);
				}
				bin.close();
				process.waitFor();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
