// Stand-in: one answer event of the outside Baidu AppBuilder agent client (see AgentBuilder).
// The outside code is served by no registry; only the members this project's callers use.
package com.baidubce.appbuilder.model.agentbuilder;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentBuilderResult {
    /** The answer text of this event (a chunk of the whole answer when streaming). */
    private String answer;
}
