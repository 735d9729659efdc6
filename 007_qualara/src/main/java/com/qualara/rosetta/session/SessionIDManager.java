package com.qualara.rosetta.session;

import com.qualara.copyright.Copyright;

/**
 * Session ID generator
 */
@Copyright("\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"Licensed Materials - Property of Acme\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"Acme SPSS Products: Text Analytics\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"(C) Copyright Acme Corp. 2003, 2011\r\n" + //$NON-NLS-1$
		"\r\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
		"Schedule Contract with Acme Corp.\r\n" + //$NON-NLS-1$
		"\r\n") //$NON-NLS-1$

public class SessionIDManager
{
  /**
   * The counter is static, so IDs increase across all sessions in the JVM and restart with each
   * run.
   */
  static int id = 0;

  /**
   * Constructor
   *
   */
  public SessionIDManager ()
  {
    super ();
  }


  /**
   * Returns an identifier to be used as a unique ID.
   *
   * @return int A new Id for an object.
   */
  public static int getUniqueID ()
  {
    // The counter is incremented before it is returned, so the first ID is 1. It is not
    // synchronized, and past Integer.MAX_VALUE it wraps to negative values.
    id++;
    return (id);
  }

}
