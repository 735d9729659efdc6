package com.qualara.util.iocv;

import java.util.Hashtable;

/**
 *  This class holds the transition table of a state machine.
 *
 * <p>Each entry maps a state and a token type to a handler.
 */

public
class StateTable {


    /**
     * The keys are Pair objects and the values are IStateFunctor handlers.
     */
    private Hashtable           fTable;

    public class Pair {

        int         fState;
        int         fToken;

        public Pair( int state, int token) {
            fState = state;
            fToken = token;
        }

        public int hashCode() {
            // Keys stay distinct for token types 0 to 255; larger types may share a hash but
            // equals still tells them apart.
            return fState*256 + fToken;
        }

        public boolean equals(Object obj) {

            // The cast assumes only Pair keys are compared, as they are in this table.
            Pair        p = (Pair) obj;

            return p.fState == fState && p.fToken == fToken;
        }
    }

    /**
     *  <code>StateTable</code> constructs a new StateTable.
     *
     */
    public StateTable() {
        fTable = new Hashtable();
    }


    /**
     *  <code>addToken</code>
     *
     * <p>adds the specified entry to the state table with the supplied action parameters.
     *
     * @param      fromState   the from state
     * @param      tokenType   the action number
     */
    void addToken(int fromState, int tokenType, IStateFunctor functor) {

        Pair        p = new Pair( fromState, tokenType);
        // A second entry for the same state and token replaces the first.
        fTable.put(p, functor);
    }


    /**
     * There are no consistency checks; this always returns true.
     */
    boolean isValid() {
        return true;
    }


    /**
     *  Looks up the handler for a state and a token type.
     *
     * @param      state       the current state
     * @param      token       the token type
     * @return                 the handler, or null if there is none.
     */
    IStateFunctor getEntry(int state, int token) {
        Pair       p = new Pair(state, token);
        return (IStateFunctor) fTable.get(p);
    }

}
