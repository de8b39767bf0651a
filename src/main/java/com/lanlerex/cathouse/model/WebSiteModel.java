package com.lanlerex.cathouse.model;

import java.io.Serializable;

/**
 * A row of the keys and web-shop lists; no member is read yet.
 */
public class WebSiteModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
