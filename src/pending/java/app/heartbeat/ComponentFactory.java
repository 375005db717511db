/*
 * Dispatching InstanceFactory in which kind decides what create builds from the
 * ComponentContainer. Kind 0 builds a HeartBeatController from the container's Context, the
 * AppInfo persistence key, the set of HeartBeatConsumer registrations, a UserAgentSource provider
 * and the Executor registered under the qualified type. Kind 1 hands the qualified type and
 * container to the messaging registrar.
 */
package app.heartbeat;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import components.InstanceFactory;
import components.QualifiedType;

import container.ComponentContainer;

import core.AppInfo;

import java.util.concurrent.Executor;

import useragent.UserAgentSource;

public final class ComponentFactory implements InstanceFactory {
    public final int kind;
    public final QualifiedType qualified;

    public ComponentFactory(QualifiedType qualified, int kind) {
        this.kind = kind;
        this.qualified = qualified;
    }

    @Override
    public final Object create(ComponentContainer container) {
        int kind = this.kind;
        QualifiedType qualified = this.qualified;
        switch (kind) {
            case 0:
                return new HeartBeatController((Context) container.get(Context.class), ((AppInfo) container.get(AppInfo.class)).getPersistenceKey(), container.getSet(QualifiedType.forClass(HeartBeatConsumer.class)), container.getProvider(UserAgentSource.class), (Executor) container.getQualified(qualified));
            case 1:
                return FirebaseMessagingRegistrar.a(qualified, container);
            // Every kind other than 0 or 1, including negative values, falls through to the
            // remote-config registrar.
            default:
                return RemoteConfigRegistrar.a(qualified, container);
        }
    }
}
