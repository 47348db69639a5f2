package com.melnofen.shared.xml.central.news;

import java.util.List;

/**
 * The articles of a news call, in the order the server gave them.
 */
public class ArticleHandlerResponse
{
    private final List _result;

    public ArticleHandlerResponse(List result)
    {
        _result = result;
    }

    /**
     * The handler's own list, not copied; it is empty when the answer holds no article.
     */
    public List getResult()
    {
        return _result;
    }
}
