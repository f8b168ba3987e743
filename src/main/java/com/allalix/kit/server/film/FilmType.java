package com.allalix.kit.server.film;

/**
 * The kinds of film transport FilmTransportFactory hands out.
 */
public enum FilmType {
    DEFAULT
}
