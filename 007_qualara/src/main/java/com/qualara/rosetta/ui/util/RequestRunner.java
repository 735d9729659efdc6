/*
 * Each invoke runs the request's execute on a fresh worker thread and waits for it from a second
 * thread. That second thread then hands the result and throwable to completed on the event
 * dispatch thread, so the caller never blocks.
 */
package com.qualara.rosetta.ui.util;

import com.qualara.copyright.Copyright;

import javax.swing.SwingUtilities;

/**
 * Runs a request on a background thread and reports its completion on the
 * event dispatch thread.
 *  
 */
@Copyright( "\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2014\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n" )
public class RequestRunner
{
    /**
     * Invoke the request.
     * @param request the request.
     */
    public void invoke( Request request )
    {
        // Returns at once; overlapping calls each get their own Harness and worker.
        new Harness( request ).start();
    }

    class Harness extends Thread
    {
        private final Request request;
        private Throwable throwable = null;
        private Object result = null;
        private Thread thread;

        public Harness( Request request )
        {
            this.request = request;
        }

        @Override
        public void run()
        {

            // Any Throwable from execute is caught, so completed still runs, with throwable set
            // and result left null.
            thread = new Thread()
            {
                public void run()
                {
                    try
                    {
                        result = request.execute();
                    }
                    catch ( Throwable t )
                    {
                        throwable = t;
                    }
                }
            };
            thread.start();
            try
            {
                // join also makes the worker's writes to result and throwable visible to this
                // thread before they are read.
                thread.join();
            }
            catch ( InterruptedException e )
            {
                // nothing to be done
            }
            SwingUtilities.invokeLater( new Runnable()
            {

                public void run()
                {
                    // Both arguments are null when execute returns null without throwing.
                    request.completed( getResult(), getThrowable() );

                }
            } );
        }

        public Object getResult()
        {
            return result;
        }

        public Throwable getThrowable()
        {
            return throwable;
        }
    }
}
