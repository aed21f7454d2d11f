package com.ironsource.adqualitysdk.sdk.ads;

import java.util.List;

public final class RequestConfigurer {

    public final RequestContext request = new RequestContext();

    @SuppressWarnings("unchecked")
    public final RequestContext configure(RequestSource source,
                             ResponseHandler handler,
                             List list,
                             int mode)
    {
        request.source = source;
        request.handler = handler;

        RequestParams params = request.params;
        params.list = list;
        params.mode = mode;
        params.sourceType = source.getClass();

        Class handlerType = null;
        if (handler != null) {
            handlerType = ResponseHandler.class;
        }

        request.params.handlerType = handlerType;
        return request;
    }

}
