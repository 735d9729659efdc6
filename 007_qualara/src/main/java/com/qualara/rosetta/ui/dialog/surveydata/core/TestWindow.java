/*
 * Runs a standalone frame for trying survey data import. Its Import menu items come from
 * ImportMenuItems, and new data is taken from NewDataEvent events received through the EventBroker
 * subscription made at the end of the constructor. Whenever the data changes, setTableData wraps
 * the model in a DataModelAdapter and shows it in one lazily created table. The other menu items
 * save the current model's source to a file, load a source from a file and read it, or re-run
 * reload and reselect through Importer. All of them work on the data field, and save, reload and
 * reselect do nothing while it is null.
 */
package com.qualara.rosetta.ui.dialog.surveydata.core;

import com.qualara.copyright.Copyright;
import com.qualara.rosetta.component.surveydata.core.model.DataEvent;
import com.qualara.rosetta.component.surveydata.core.model.DataException;
import com.qualara.rosetta.component.surveydata.core.model.DataModelFactory;
import com.qualara.rosetta.component.surveydata.core.model.IDataModel;
import com.qualara.rosetta.component.surveydata.core.model.IDataReader;
import com.qualara.rosetta.component.surveydata.core.model.IDataSource;
import com.qualara.rosetta.component.surveydata.core.model.NewDataEvent;
import com.qualara.rosetta.component.surveydata.plugins.odbc.ConnectionException;
import com.qualara.rosetta.component.surveydata.plugins.odbc.ODBCDataSource;
import com.qualara.rosetta.session.surveydata.Importer;
import com.qualara.rosetta.ui.model.DataModelAdapter;
import com.qualara.util.event.EventBroker;
import com.qualara.util.event.IEvent;
import com.qualara.util.event.IEventConsumer;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;

@Copyright()
public class TestWindow implements IEventConsumer {
   private JFrame frame;
   private JScrollPane pane;
   private JTable table;
   /**
    * The model currently shown. Events, loads, reloads and reselects replace it, and saving takes
    * its source.
    */
   private IDataModel data;

   public TestWindow() {
	  // A failure to set the system look and feel is only logged at debug level, and the frame is
	  // then built with the default look.
	  try {
		 UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	  }
	  catch (Exception e1) {
		 LogManager.getLogger(this.getClass().getName()).debug("", e1);
	  }
      frame = new JFrame("Test");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      JMenuBar mainMenuBar = new JMenuBar();
      JMenu fileMenu = new JMenu("File");
      fileMenu.setMnemonic(KeyEvent.VK_F);
	  JMenu openMenu= new JMenu("Import");
      // The import items are built for application id 1, the same id passed to Importer and to
      // reader.read below.
      JMenuItem[] openItems = ImportMenuItems.getMenuItems(1, frame);
      for(int i=0;i<openItems.length;i++){
         openMenu.add(openItems[i]);
      }
      fileMenu.add(openMenu);
      JMenuItem save = new JMenuItem("Save DataSource");
      save.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent ev) {
            saveDataSource();
         }
      });
      fileMenu.add(save);
      JMenuItem load = new JMenuItem("Load DataSource");
      load.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent ev) {
            loadDataSource();
         }
      });
      fileMenu.add(load);
      JMenuItem reload = new JMenuItem("Reload Data");
      reload.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent ev) {
            try{
               reload();
            }catch(DataException dx){
               JOptionPane.showMessageDialog(frame,dx);
            }
         }
      });
      fileMenu.add(reload);
      JMenuItem rereload = new JMenuItem("Reselect Data");
      rereload.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent ev) {
            try{
               reselect();
            }catch(DataException dx){
               JOptionPane.showMessageDialog(frame,dx);
            }
         }
      });
      fileMenu.add(rereload);
	  mainMenuBar.add(fileMenu);
      frame.setJMenuBar(mainMenuBar);
      frame.setSize(600,400);
      frame.setLocationRelativeTo(null);
      frame.setVisible(true);
      // The subscription is made last, once the frame that onEvent updates exists.
      EventBroker.getBroker().subscribe(DataEvent.class,this);
   }

   /**
    * Asks Importer for a new selection on the current source, with the frame passed as
    * parentFrame; a null result leaves the current data and table untouched.
    */
   protected void reselect() throws DataException{
      if(data!=null){
         Map params = new HashMap();
         params.put("parentFrame",frame);
		 IDataModel newdata = Importer.reselect(1, data.getSource(), params);
         if(newdata!=null){
            data = newdata;
            setTableData();
         }
      }
   }

   /**
    * Unlike reselect, the result is assigned without a null check; setTableData then does nothing
    * if it is null.
    */
   protected void reload() throws DataException{
      if(data!=null){
		 data = Importer.reload(1, data.getSource());
		 setTableData();
      }
   }

   /**
    * Only a RuntimeException thrown while building the window is caught; it is logged and the
    * process exits with status 1.
    */
   public static void main(String[] args) {
      try {
         new TestWindow();
      }
      catch(RuntimeException ex){
         LogManager.getLogger(TestWindow.class.getName()).debug("", ex);
         System.exit(1);
      }
   }

   /**
    * Other DataEvent subclasses are ignored; only a NewDataEvent replaces the shown data.
    */
   public final void onEvent(IEvent evt) {
      if(evt instanceof NewDataEvent){
         NewDataEvent event =(NewDataEvent)evt;
         data=event.getData();
         setTableData();
      }
   }

   /**
    * A new adapter is made on each call, so the table always shows the latest model, and the title
    * names that model's source.
    */
   private void setTableData(){
      if(data!=null){
         IDataModel newdata = data;
         DataModelAdapter tableModel = new DataModelAdapter(newdata);
         createTable();
         table.setModel(tableModel);
         frame.setTitle("Test - "+newdata.getSource().getName());
         frame.setVisible(true);
      }
   }

   /**
    * Creates the table once with a one-cell placeholder model, which setModel later replaces, and
    * adds its scroll pane to the frame only on that first call.
    */
   private void createTable(){
      if(null==table){
         table = new 
            JTable(new Object[][]{{""}},new String[]{"Text"});
         pane = new JScrollPane(table);
         pane.setPreferredSize(new Dimension(600,400));
         frame.getContentPane().add(pane);
      }
   }

   private void saveDataSource(){
      if(data!=null){
         JFileChooser chooser = new JFileChooser();
         if(JFileChooser.APPROVE_OPTION == chooser.showSaveDialog(frame)){
            File f = chooser.getSelectedFile();
            try{
               IDataSource source = data.getSource();
               // try-with-resources closes the file even when saving fails; the message of any
               // exception is shown in a dialog.
               try (BufferedOutputStream out = 
                  new BufferedOutputStream(new FileOutputStream(f))) {
                  DataModelFactory.saveDataSource(source,out);
               }
            }catch(Exception ex){
               JOptionPane.showMessageDialog(frame,ex.getMessage());
            }
         }
      }
   }

   private void loadDataSource(){
      JFileChooser chooser = new JFileChooser();
      if(JFileChooser.APPROVE_OPTION == chooser.showOpenDialog(frame)){
         File f = chooser.getSelectedFile();
         try{
            frame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            BufferedInputStream input = 
               new BufferedInputStream(new FileInputStream(f));
            // The reader is chosen by the type id stored in the loaded source.
            IDataSource source = DataModelFactory.loadDataSource(input);
            String driver = source.getTypeId();
            IDataReader reader = DataModelFactory.getDataReader(driver);
			try {
			   data = reader.read(1, source);
			}
			catch (ConnectionException ex) {
			   //need us to provide a password.
			   if (source instanceof ODBCDataSource) {
				  ODBCDataSource odbc = (ODBCDataSource)source;
				  String pass = JOptionPane.showInputDialog(
					 frame,
					 "Password for login: "+odbc.getUser(),
					 "ODBC Login",
					 JOptionPane.QUESTION_MESSAGE
				  );
				  if (pass != null) {
					 //try again...
					 odbc.setNewPassword(pass);
					 data = reader.read(1, source);
				  }
			   }
			}
			setTableData();
         }catch(Exception ex){
            JOptionPane.showMessageDialog(frame,ex.getMessage());
         }finally{
            // The wait cursor set before loading is restored whether the load succeeds or fails.
            frame.setCursor(Cursor.getDefaultCursor());
         }
      }
   }
}
