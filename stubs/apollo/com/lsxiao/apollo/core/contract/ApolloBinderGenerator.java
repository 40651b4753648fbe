/*
 * Stand-in for the Apollo event bus's ApolloBinderGenerator (com.lsxiao.apollo.core.contract); not
 * the library's code. The app's generated com.lorsalix.apollo.generate.ApolloBinderGeneratorImpl
 * implements it and is handed to Apollo.init.
 */
package com.lsxiao.apollo.core.contract;

import com.lsxiao.apollo.core.entity.Event;

public interface ApolloBinderGenerator {
    /** Subscribes the object's receivers to their tags. */
    ApolloBinder generate(Object bindObject);

    /** Sends an event to other processes. */
    void broadcastEvent(Event event);
}
