/*
 * Checks that DefaultInteractionListener keeps status and message per instance: an error on one
 * listener changes neither the other's message nor the shared Status.ERROR constant.
 */
package com.qualara.psapi.transform.interaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.qualara.psapi.transform.interaction.InteractionResponse.Status;

import org.junit.jupiter.api.Test;

/**
 * Each interaction's listener keeps its own status and message.
 */
class DefaultInteractionListenerTest {

    @Test
    void eachListenerKeepsItsOwnMessage() {
        DefaultInteractionListener first = new DefaultInteractionListener();
        DefaultInteractionListener second = new DefaultInteractionListener();
        first.onError("disk full");
        second.onMessage("3 rows read");
        // Checked between the two errors, so a message that first.onError stored on the enum
        // constant would show up here.
        assertNull(Status.ERROR.getMessage());
        second.onError("bad row");
        assertEquals(Status.ERROR, first.getStatus());
        assertEquals("disk full", first.getMessage());
        assertEquals("bad row", second.getMessage());
    }
}
