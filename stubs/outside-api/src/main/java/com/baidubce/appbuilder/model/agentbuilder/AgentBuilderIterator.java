// Stand-in: iterator over the answer events of the outside Baidu AppBuilder agent client (see AgentBuilder).
// A streamed answer is read lazily from the server-sent events ("data: {json}" lines); a plain answer is
// one event.
// The outside code is served by no registry; only the members this project's callers use.
package com.baidubce.appbuilder.model.agentbuilder;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

public class AgentBuilderIterator {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Stream<String> lines;
    private final Iterator<String> lineIterator;
    private final boolean stream;
    private String nextData;

    /**
     * @param lines  the response body, line by line
     * @param stream whether the body is server-sent events
     */
    public AgentBuilderIterator(Stream<String> lines, boolean stream) {
        this.lines = lines;
        this.lineIterator = lines.iterator();
        this.stream = stream;
    }

    public boolean hasNext() {
        if (nextData != null) {
            return true;
        }
        if (stream) {
            while (lineIterator.hasNext()) {
                String line = lineIterator.next();
                if (line.startsWith("data:")) {
                    String data = line.substring("data:".length()).trim();
                    if (!data.isEmpty()) {
                        nextData = data;
                        return true;
                    }
                }
            }
        } else if (lineIterator.hasNext()) {
            StringBuilder body = new StringBuilder();
            lineIterator.forEachRemaining(body::append);
            nextData = body.toString();
            return true;
        }
        lines.close();
        return false;
    }

    public AgentBuilderResult next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String data = nextData;
        nextData = null;
        try {
            return MAPPER.readValue(data, AgentBuilderResult.class);
        } catch (JsonProcessingException e) {
            throw new UncheckedIOException(e);
        }
    }
}
