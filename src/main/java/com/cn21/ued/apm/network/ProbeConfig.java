package com.cn21.ued.apm.network;

/**
 * Options of a network probe. None are read yet; a probe only starts with one set.
 */
public class ProbeConfig {
}
