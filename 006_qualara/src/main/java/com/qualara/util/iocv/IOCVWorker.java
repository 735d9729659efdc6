package com.qualara.util.iocv;

import com.qualara.util.factory.IFactory;
import com.qualara.util.factory.Worker;

/**
 * Base of the input and output converters; each hires itself into the converter factory and
 * can run a token stream through a state machine.
 */
public abstract class IOCVWorker extends Worker
{
    public IOCVWorker(IFactory factory)
    {
        super(factory);
    }

    /**
     * Runs the tokens through the machine from its initial state until it reaches its terminal
     * state. After the last token the tokenizer yields end tokens.
     */
    protected void process(StateMachine machine, ITokenizer tokens, Object target) throws IOCVException
    {
        process(machine, tokens, target, StateMachine.InitialState);
    }

    /**
     * Runs the tokens through the machine from the given state until it reaches its terminal
     * state.
     */
    protected void process(StateMachine machine, ITokenizer tokens, Object target, int initialState)
        throws IOCVException
    {
        // The state is set first, so one machine can be reused from call to call.
        machine.setState(initialState);
        // Each step takes one token; after the last one, end tokens keep coming, so the machine
        // must reach TerminalState on them.
        while (machine.getState() != StateMachine.TerminalState)
            machine.process(tokens.nextElement(), target);
    }
}
