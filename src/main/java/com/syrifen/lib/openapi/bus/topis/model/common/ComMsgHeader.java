/*
 * Empty serializable type that XStream binds to the comMsgHeader element; it declares no fields to
 * fill.
 */
package com.syrifen.lib.openapi.bus.topis.model.common;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@XStreamAlias("comMsgHeader")
public class ComMsgHeader implements Serializable {

    private static final long serialVersionUID = 7480475101055615677L;

}
