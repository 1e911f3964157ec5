package com.garneno.domain;

import java.io.Serializable;

/**
 * Answer of "add to my collection". The screen reads none of its keys: any JSON object means the
 * product was collected, an empty answer that it was not.
 */
public class CollectAddResult implements Serializable {

	private static final long serialVersionUID = 1L;
}
