/*
 * Fans each document-editing event out to extension plugins. Every method first passes the event
 * to the plugins in the list given at construction, in list order. It then passes the same event
 * object to the plugins reached through a proxy bound to the MPSCMM_MSCON_DOCUMENT_EDIT extension
 * point. Because both groups receive one shared event, changes made by an earlier plugin are
 * visible to later ones. Instances come only from newInstance, since the constructor is private.
 */
package kd.mpscmm.mscon.business.document.service;

import java.util.List;

import kd.bos.extplugin.PluginProxy;
import kd.sdk.annotation.SdkDeprecated;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.IDocumentPlugin;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.AfterSaveAsDocumentEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeOpenDocumentListEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeOpenSaveAsFormEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeReplaceVariableEvent;
import kd.sdk.mpscmm.mscon.extpoint.documentedit.events.BeforeSaveAsDocumentEvent;

@SdkDeprecated
public class DocumentPluginExecutor implements IDocumentPlugin {

  /**
   * A proxy is created per instance for the extension point named here; each event method calls it
   * after the list plugins, so proxy plugins see whatever the list plugins changed on the event.
   */
  private PluginProxy<IDocumentPlugin> pluginProxy =
      PluginProxy.create(null, IDocumentPlugin.class, "MPSCMM_MSCON_DOCUMENT_EDIT", null);

  private List<IDocumentPlugin> plugins;

  private DocumentPluginExecutor(List<IDocumentPlugin> plugins) {
    this.plugins = plugins;
  }

  public static DocumentPluginExecutor newInstance(List<IDocumentPlugin> plugins) {
    return new DocumentPluginExecutor(plugins);
  }

  @Override
  public void beforeOpenDocumentList(BeforeOpenDocumentListEvent event) {
    // A null list is allowed and simply skips to the proxy call; the same check opens every event
    // method.
    if (plugins != null) {
      for (IDocumentPlugin plugin : plugins) {
        plugin.beforeOpenDocumentList(event);
      }
    }
    // callReplace takes a function, so the lambda returns null only to fit that shape; no result
    // is used.
    pluginProxy.callReplace(p -> {
      p.beforeOpenDocumentList(event);
      return null;
    });
  }

  @Override
  public void beforeReplaceVariable(BeforeReplaceVariableEvent event) {
    if (plugins != null) {
      for (IDocumentPlugin plugin : plugins) {
        plugin.beforeReplaceVariable(event);
      }
    }
    pluginProxy.callReplace(p -> {
      p.beforeReplaceVariable(event);
      return null;
    });
  }

  @Override
  public void beforeOpenSaveAsForm(BeforeOpenSaveAsFormEvent event) {
    if (plugins != null) {
      for (IDocumentPlugin plugin : plugins) {
        plugin.beforeOpenSaveAsForm(event);
      }
    }
    pluginProxy.callReplace(p -> {
      p.beforeOpenSaveAsForm(event);
      return null;
    });
  }

  @Override
  public void beforeSaveAsDocument(BeforeSaveAsDocumentEvent event) {
    if (plugins != null) {
      for (IDocumentPlugin plugin : plugins) {
        plugin.beforeSaveAsDocument(event);
      }
    }
    pluginProxy.callReplace(p -> {
      p.beforeSaveAsDocument(event);
      return null;
    });

  }

  @Override
  public void afterSaveAsDocument(AfterSaveAsDocumentEvent event) {
    if (plugins != null) {
      for (IDocumentPlugin plugin : plugins) {
        plugin.afterSaveAsDocument(event);
      }
    }
    pluginProxy.callReplace(p -> {
      p.afterSaveAsDocument(event);
      return null;
    });
  }

}
