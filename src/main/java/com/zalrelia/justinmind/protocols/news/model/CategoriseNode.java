package com.zalrelia.justinmind.protocols.news.model;

/**
 * One entry of the "channels" list of a news category reply; nothing reads its fields.
 */
public class CategoriseNode {
}
