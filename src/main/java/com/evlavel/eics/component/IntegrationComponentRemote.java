package com.evlavel.eics.component;

/**
 * Remote interface for an integration component.
 */
public interface IntegrationComponentRemote extends IntegrationComponent {

}
