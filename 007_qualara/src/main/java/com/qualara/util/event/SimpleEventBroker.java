package com.qualara.util.event;

import com.qualara.copyright.Copyright;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A simple implementation of an event broker
 * 
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SimpleEventBroker implements IEventBroker {

  private Map subscriptions = new HashMap();

  public final synchronized void subscribe(final Class eventType,
          final IEventConsumer subcriber) {
    // Subscriptions are keyed by class name, so classes with the same name from different class
    // loaders share one list.
    String name = eventType.getName();
    List subs = (List) this.subscriptions.get(name);
    if (null == subs) {
      subs = new ArrayList();
      this.subscriptions.put(name, subs);
    }
    // Duplicates are not checked, so a consumer subscribed twice is notified twice per event.
    subs.add(subcriber);
  }

  /**
   * Notifies the subscribers of the event's class and of each of its
   * superclasses.
   * 
   * @param event
   */
  public final synchronized void publish(final IEvent event) {
    String name = event.getClass().getName();
    List subs = (List) this.subscriptions.get(name);
    if (null != subs) {
      notify(event, subs);
    }
    Class superClass = event.getClass().getSuperclass();
    // Only the superclass chain is walked; subscribing to an interface such as IEvent itself never
    // matches.
    while (superClass != null) {
      List supersubs = (List) this.subscriptions.get(superClass.getName());
      if (null != supersubs) {
        notify(event, supersubs);
      }
      superClass = superClass.getSuperclass();
    }
  }

  private void notify(final IEvent event, final List subs) {
    Iterator i = new ArrayList(subs).iterator();
    while (i.hasNext()) {
      IEventConsumer consumer = (IEventConsumer) i.next();
      // Consumers run while the broker lock is held, so a consumer that subscribes or publishes
      // reenters on the same thread; a copy of the list is iterated, so changes a consumer makes
      // take effect from the next publish, and a runtime exception stops later consumers.
      consumer.onEvent(event);
    }
  }

  /**
   * This method is synchronized with subscribe and publish on the broker lock.
   */
  public synchronized void unsubscribe(final Class eventType, final IEventConsumer subcriber) {
    String name = eventType.getName();
    List subs = (List) this.subscriptions.get(name);
    if (null == subs) {
      return;
    }
    // Only the first matching entry is removed; an empty list stays in the map.
    subs.remove(subcriber);
  }

}
