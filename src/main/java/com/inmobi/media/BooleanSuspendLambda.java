package com.inmobi.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BooleanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public boolean value;

   public BooleanSuspendLambda(Continuation completion) {
      super(2, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      BooleanSuspendLambda lambda = new BooleanSuspendLambda(completion);
      lambda.value = ((Boolean)value).booleanValue();
      return lambda;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      Boolean flag = (Boolean)p1;
      flag.getClass();
      Continuation completion = (Continuation)p2;
      BooleanSuspendLambda lambda = new BooleanSuspendLambda(completion);
      lambda.value = flag;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object object) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(object);
      return value;
   }
}
