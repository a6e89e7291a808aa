/*
 * Contract exposing a name together with the Resource used as its loader.
 */
package app.source;

import resources.Resource;

public interface NamedLoader
{
    String getName();
    Resource getLoader();
}
